// Stands for com.tencent.RxRetrofitHttp.exception.ApiException (outside library, not served): a failed request
// (network error, or an HTTP status other than 200 as its code).
package com.tencent.RxRetrofitHttp.exception;

public class ApiException extends Exception {
    public static final int ERROR_NETWORK = 1002;
    private final int code;

    public ApiException(Throwable cause, int code) {
        super(cause == null ? null : cause.getMessage(), cause);
        this.code = code;
    }

    public int getCode() { return code; }
}
