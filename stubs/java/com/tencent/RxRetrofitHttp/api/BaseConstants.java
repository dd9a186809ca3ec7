// Stands for com.tencent.RxRetrofitHttp.api.BaseConstants (outside library, not served): app-wide constants.
package com.tencent.RxRetrofitHttp.api;

public class BaseConstants {
    /** FileProvider authority declared in the manifest. */
    public static final String APP_FileProvider = "com.torteren.secondmoveliveproject.fileprovider";
}
