// Stands for com.tencent.RxRetrofitHttp's request builder (outside library, not served): sends the request on a
// worker thread over HttpURLConnection and hands the body String (or an ApiException) to the main looper.
package com.tencent.RxRetrofitHttp.request;

import android.os.Handler;
import android.os.Looper;

import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.model.HttpHeaders;
import com.tencent.RxRetrofitHttp.model.HttpParams;
import com.tencent.RxRetrofitHttp.shardpreferences.SharedPreferencesUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest<R>> {
    protected final String url;
    protected final HttpParams params = new HttpParams();
    protected final HttpHeaders headers = new HttpHeaders();
    protected String json;
    private boolean accessToken, timeStamp;

    BaseRequest(String url) { this.url = url; }

    public R params(HttpParams p) { if (p != null) params.put(p); return (R) this; }

    public R params(String key, String value) { params.put(key, value); return (R) this; }

    public R headers(HttpHeaders h) { if (h != null) headers.put(h); return (R) this; }

    /** true: sends header "token" = the signed-in user's token (SharedPreferences "token"). */
    public R accessToken(boolean on) { accessToken = on; return (R) this; }

    /** true: sends param "timeStamp" = now in ms. */
    public R timeStamp(boolean on) { timeStamp = on; return (R) this; }

    protected abstract boolean isPost();

    public <T> void execute(SimpleCallBack<T> callBack) {
        if (timeStamp) params.put("timeStamp", String.valueOf(System.currentTimeMillis()));
        if (accessToken && EasyHttp.getContext() != null)
            headers.put("token", SharedPreferencesUtils.getString(EasyHttp.getContext(), "token", ""));
        EasyHttp.IN_FLIGHT.incrementAndGet();
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String body = null;
            ApiException error = null;
            try {
                body = send();
            } catch (ApiException e) {
                error = e;
            } catch (Exception e) {
                error = new ApiException(e, ApiException.ERROR_NETWORK);
            }
            final String answer = body;
            final ApiException err = error;
            main.post(() -> {
                try {
                    if (callBack == null) return;
                    if (err != null) callBack.onError(err);
                    else callBack.onSuccess((T) answer);
                } finally {
                    EasyHttp.IN_FLIGHT.decrementAndGet();
                }
            });
        }, "EasyHttp").start();
    }

    private String send() throws Exception {
        String base = EasyHttp.getInstance().getBaseUrl();
        String full = url.startsWith("http") ? url
                : base.endsWith("/") || url.startsWith("/") ? base + url : base + "/" + url;
        String form = encode(params.urlParamsMap);
        boolean bodyForm = isPost() && json == null;
        if (!bodyForm && !form.isEmpty()) full += (full.contains("?") ? "&" : "?") + form;
        HttpURLConnection conn = (HttpURLConnection) new URL(full).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(20000);
        conn.setRequestMethod(isPost() ? "POST" : "GET");
        for (Map.Entry<String, String> h : headers.headersMap.entrySet())
            conn.setRequestProperty(h.getKey(), h.getValue() == null ? "" : h.getValue());
        if (isPost()) {
            byte[] out = (json != null ? json : form).getBytes(StandardCharsets.UTF_8);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", json != null ? "application/json; charset=utf-8"
                    : "application/x-www-form-urlencoded; charset=utf-8");
            try (OutputStream os = conn.getOutputStream()) { os.write(out); }
        }
        int code = conn.getResponseCode();
        InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        if (in != null) try (in) { in.transferTo(buf); }
        conn.disconnect();
        String body = buf.toString(StandardCharsets.UTF_8.name());
        if (code != 200) throw new ApiException(new RuntimeException("HTTP " + code + " " + body), code);
        return body;
    }

    private static String encode(Map<String, String> map) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : map.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
        }
        return sb.toString();
    }
}
