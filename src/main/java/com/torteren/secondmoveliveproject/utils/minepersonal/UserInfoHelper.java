/*
 * Stores the signed-in user as one JSON string in the app's settings file and rebuilds the bean on
 * each read. The greenDAO lookup and the share link build on the same data. getUserInfo never
 * returns null or null data, so callers read fields without checks.
 */
package com.torteren.secondmoveliveproject.utils.minepersonal;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.shardpreferences.SharedPreferencesUtils;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.DaoSession;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.UserDataBean;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.UserDataBeanDao;
import com.torteren.secondmoveliveproject.bean.MinePersonalBean;

import java.util.List;

/** The signed-in user: the saved user JSON (MinePersonalBean) and the greenDAO row with states 1. */
public class UserInfoHelper {
    public static final String DB_NAME = "USER_DATA_BEAN";
    // kept in the app's settings file, so sign-out (SharedPreferencesUtils.SharedPreRemove) clears it too
    private static final String PREFS = SharedPreferencesUtils.FILE, KEY = "user_json";

    public static void saveUserInfo(Context context, String json) {
        // apply writes asynchronously, but a read right after in the same process already sees the
        // new value.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, json).apply();
    }

    public static void saveUserInfo(Context context, MinePersonalBean bean) {
        saveUserInfo(context, new Gson().toJson(bean));
    }

    /** The saved user; with none saved, a bean with empty data (id 0). */
    public static MinePersonalBean getUserInfo(Context context) {
        String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null);
        // Malformed JSON makes Gson throw JsonSyntaxException. An empty or missing string gives a
        // blank bean.
        MinePersonalBean bean = TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, MinePersonalBean.class);
        if (bean == null) bean = new MinePersonalBean();
        if (bean.data == null) bean.data = new MinePersonalBean.DataBean();
        return bean;
    }

    public static MinePersonalBean getInstance(Context context) {
        return getUserInfo(context);
    }

    public static void clear(Context context) {
        // Clears the whole settings file, not only the user JSON.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().apply();
    }

    /** The greenDAO row of the signed-in user (states == 1), or null. */
    public static UserDataBean getUserDataBean(Context context) {
        List<UserDataBean> list = DaoSession.getSession(context, DB_NAME).userDataBeanDao.queryBuilder()
                .where(UserDataBeanDao.Properties.States.eq(1)).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    /** Share link of the signed-in user's invite page. */
    public static String getShareUrl() {
        MinePersonalBean.DataBean user = getUserInfo(EasyHttp.getContext()).data;
        // The base url must end with "/" because the path is appended directly. For example, a
        // base ending in "/" with code "AB12" gives ".../h5/share.html?invitationcode=AB12".
        return EasyHttp.getInstance().getBaseUrl() + "h5/share.html?invitationcode=" + user.invitationcode;
    }
}
