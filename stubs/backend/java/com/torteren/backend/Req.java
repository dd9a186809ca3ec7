/*
 * Wraps one call for the route handlers: str reads the JSON body before the parameters, num parses
 * that text and falls back to a default, and user resolves the token through the Store.
 */
package com.torteren.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/** One request: JSON body fields, form and query parameters, and the caller's token. */
public class Req {
    public final String path;
    public final JsonObject json;
    public final Map<String, String> params;
    public final String token;
    private final Store store;

    Req(String path, JsonObject json, Map<String, String> params, String token, Store store) {
        this.path = path;
        this.json = json;
        this.params = params;
        this.token = token;
        this.store = store;
    }

    /** The JSON body field, else the form or query parameter, else null. */
    public String str(String key) {
        JsonElement e = json.get(key);
        if (e != null && !e.isJsonNull()) {
            if (e.isJsonPrimitive()) {
                String s = e.getAsString();
                // Gson sends whole numbers held as doubles as "12.0"
                return s.matches("-?\\d+\\.0") ? s.substring(0, s.length() - 2) : s;
            }
            return e.toString();
        }
        return params.get(key);
    }

    public int num(String key, int def) {
        String s = str(key);
        if (s == null || s.isEmpty()) return def;
        try {
            return (int) Double.parseDouble(s);
        } catch (NumberFormatException ex) {
            return def;
        }
    }

    /** The users row of the token, or code 1001 when the token is missing or unknown. */
    public JsonObject user() throws ApiError {
        JsonObject u = token == null || token.isEmpty() ? null : store.find("users", "token", token);
        if (u == null) throw new ApiError(1001, "请重新登录");
        return u;
    }
}
