// Stands for com.tencent.RxRetrofitHttp.callback.SimpleCallBack (outside library, not served): both methods run on
// the main looper; onSuccess gets the answer body as a String.
package com.tencent.RxRetrofitHttp.callback;

import com.tencent.RxRetrofitHttp.exception.ApiException;

public abstract class SimpleCallBack<T> {
    public void onError(ApiException e) { }

    public abstract void onSuccess(T t);
}
