// Stands for the network library com.tencent.RxRetrofitHttp (an RxEasyHttp repackage, not served by any
// registry): entry point. A plain HTTP client over java.net; see request.BaseRequest.
package com.tencent.RxRetrofitHttp;

import android.app.Application;
import android.content.Context;

import com.tencent.RxRetrofitHttp.request.GetRequest;
import com.tencent.RxRetrofitHttp.request.PostRequest;

import java.util.concurrent.atomic.AtomicInteger;

public final class EasyHttp {
    private static final EasyHttp INSTANCE = new EasyHttp();
    /** Requests started whose callback has not yet run on the main looper. */
    public static final AtomicInteger IN_FLIGHT = new AtomicInteger();
    private static Context context;
    private String baseUrl = "";

    public static EasyHttp getInstance() { return INSTANCE; }

    public static void init(Application app) { context = app; }

    public static Context getContext() { return context; }

    public EasyHttp setBaseUrl(String url) { baseUrl = url == null ? "" : url; return this; }

    public String getBaseUrl() { return baseUrl; }

    public static PostRequest post(String url) { return new PostRequest(url); }

    public static GetRequest get(String url) { return new GetRequest(url); }
}
