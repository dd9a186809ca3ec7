// Stands for com.tencent.RxRetrofitHttp.shardpreferences.SharedPreferencesUtils (outside library, not served):
// the app's key/value settings in one SharedPreferences file.
package com.tencent.RxRetrofitHttp.shardpreferences;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils {
    public static final String FILE = "config";

    private static SharedPreferences sp(Context c) { return c.getSharedPreferences(FILE, Context.MODE_PRIVATE); }

    public static void saveInt(Context c, String key, int value) { sp(c).edit().putInt(key, value).apply(); }

    public static int getInt(Context c, String key, int def) { return sp(c).getInt(key, def); }

    public static void saveString(Context c, String key, String value) { sp(c).edit().putString(key, value).apply(); }

    public static String getString(Context c, String key, String def) { return sp(c).getString(key, def); }

    /** Clears every key (sign-out). */
    public static void SharedPreRemove(Context c) { sp(c).edit().clear().apply(); }
}
