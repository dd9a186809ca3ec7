/*
 * Application entry that sets up shared services before any screen opens. It stores a static
 * context, initialises utilcodex, and initialises EasyHttp with a base URL. It also opens the
 * greenDAO session under UserInfoHelper.DB_NAME, starts Fresco, and starts AppManager's activity
 * tracking. The static block sets the default refresh header and footer for every
 * SmartRefreshLayout once per process, when the class loads, which is before any layout is
 * inflated.
 */
package com.torteren.secondmoveliveproject.base;

import android.app.Application;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.DaoSession;
import com.torteren.secondmoveliveproject.utils.minepersonal.UserInfoHelper;

import java.util.ArrayList;
import java.util.List;

/** The app: static context, network base URL from the setting, greenDAO session, Fresco. */
public class BaseAppLication extends Application {
    /**
     * Set in onCreate; it is null if read before the application has been created.
     */
    private static Context appContext;
    /** Slogans offered on the profile-completion screen. */
    public static List<String> sloganList = new ArrayList<>();

    static {
        // pull-to-refresh and load-more of every SmartRefreshLayout
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        com.blankj.utilcode.util.Utils.init(this); // utilcodex (ToastUtils, Utils.getApp) follows this application
        EasyHttp.init(this);
        // the setting: system property app.base.url, else res string api_base_url
        String url = System.getProperty("app.base.url");
        // An empty property counts as unset, so only a non-empty value overrides the resource
        // string.
        EasyHttp.getInstance().setBaseUrl(url != null && !url.isEmpty() ? url : getString(R.string.api_base_url));
        // The returned session is not kept here. The call is made once at start-up with the
        // application context and UserInfoHelper's database name.
        DaoSession.getSession(this, UserInfoHelper.DB_NAME);
        Fresco.initialize(this);
        // Lifecycle callbacks fire only for activities created after this call. register also
        // clears any list left over from before.
        AppManager.register(this);
    }
}
