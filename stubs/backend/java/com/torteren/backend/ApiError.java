package com.torteren.backend;

/** An answer other than success: {"code":code,"msg":msg}. */
public class ApiError extends Exception {
    public final int code;

    public ApiError(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
