/*
 * Phone-number sign-in. It posts the number without an access token. On code 0 it stores the
 * returned token and user in three places the app reads back (UserInfoHelper's JSON, a single
 * greenDAO row, and the "userId" and "token" preferences). It then replaces itself with
 * MainActivity. Any malformed response or storage failure lands in one catch and shows a generic
 * failure toast without navigating.
 */
package com.torteren.secondmoveliveproject.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.shardpreferences.SharedPreferencesUtils;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.DaoSession;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.UserDataBean;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.UserDataBeanDao;
import com.torteren.secondmoveliveproject.activity.MainActivity;
import com.torteren.secondmoveliveproject.bean.MinePersonalBean;
import com.torteren.secondmoveliveproject.utils.ToastUtils;
import com.torteren.secondmoveliveproject.utils.minepersonal.UserInfoHelper;

import org.json.JSONObject;

/** Sign-in by phone number: stores the session and opens the main screen. */
public class QuickLoginActivity extends AppCompatActivity {
    private EditText etPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_login);
        etPhone = findViewById(R.id.et_phone);
        findViewById(R.id.tv_login).setOnClickListener(v -> login());
    }

    private void login() {
        String phone = etPhone.getText().toString().trim();
        if (phone.isEmpty()) {
            ToastUtils.showToast("请输入手机号");
            return;
        }
        // No accessToken here: the token is what this call returns.
        EasyHttp.post(BaseNetWorkAllApi.APP_LOGIN).params("phone", phone).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String body) {
                try {
                    JSONObject answer = new JSONObject(body);
                    // A missing code defaults to -1, so it counts as failure rather than success.
                    if (answer.optInt("code", -1) != 0) {
                        ToastUtils.showToast(answer.optString("msg"));
                        return;
                    }
                    JSONObject data = answer.getJSONObject("data");
                    // Storage must finish before MainActivity starts. An exception here skips the
                    // navigation.
                    saveSession(data.getString("token"), data.getJSONObject("user"));
                    startActivity(new Intent(QuickLoginActivity.this, MainActivity.class));
                    finish();
                } catch (Exception e) {
                    ToastUtils.showToast("登录失败");
                }
            }

            @Override
            public void onError(ApiException e) {
                ToastUtils.showToast("网络错误");
            }
        });
    }

    /** The session as the app reads it: user JSON, the greenDAO row with states 1, "userId" and "token". */
    private void saveSession(String token, JSONObject user) throws Exception {
        // The user object is wrapped in a code/msg/data envelope so that saveUserInfo stores it,
        // and getUserInfo parses it, in the same shape as a user-info response.
        String json = new JSONObject().put("code", 0).put("msg", "success").put("data", user).toString();
        UserInfoHelper.saveUserInfo(this, json);
        // Read back after saving, so the row below is built from the parsed bean, not from the raw
        // JSON.
        MinePersonalBean.DataBean d = UserInfoHelper.getUserInfo(this).data;
        UserDataBeanDao dao = DaoSession.getSession(this, UserInfoHelper.DB_NAME).userDataBeanDao;
        // Clearing first keeps at most one row, so the stored session is always the one just
        // signed in.
        dao.deleteAll();
        UserDataBean row = new UserDataBean();
        // states is always set to 1 for the fresh session.
        row.states = 1;
        row.token = token;
        row.userId = d.id;
        row.status = d.status;
        // Concatenating onto "" stores the sex value in text form, e.g. 1 becomes "1".
        row.sex = "" + d.sex;
        row.nick = d.nick;
        row.pic = d.pic;
        row.tengxuncode = d.tengxuncode;
        row.usercode = d.usercode;
        // A user without vipMap is stored as "0".
        row.isVip = d.vipMap == null ? "0" : d.vipMap.isVip;
        dao.insert(row);
        // The preferences are written last. If the greenDAO steps throw, they keep their previous
        // values.
        SharedPreferencesUtils.saveInt(this, "userId", d.id);
        SharedPreferencesUtils.saveString(this, "token", token);
    }
}
