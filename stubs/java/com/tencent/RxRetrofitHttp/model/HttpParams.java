// Stands for com.tencent.RxRetrofitHttp.model.HttpParams (outside library, not served): ordered request params.
package com.tencent.RxRetrofitHttp.model;

import java.util.LinkedHashMap;

public class HttpParams {
    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();

    public void put(String key, String value) { if (key != null) urlParamsMap.put(key, value); }

    public void put(HttpParams other) { if (other != null) urlParamsMap.putAll(other.urlParamsMap); }

    @Override public String toString() { return urlParamsMap.toString(); }
}
