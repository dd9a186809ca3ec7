// Stands for com.tencent.RxRetrofitHttp.model.HttpHeaders (outside library, not served): request headers.
package com.tencent.RxRetrofitHttp.model;

import java.util.LinkedHashMap;

public class HttpHeaders {
    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) { if (key != null) headersMap.put(key, value); }

    public void put(HttpHeaders other) { if (other != null) headersMap.putAll(other.headersMap); }
}
