// Stands for com.tencent.RxRetrofitHttp.request.GetRequest (outside library, not served): a GET, params in the query.
package com.tencent.RxRetrofitHttp.request;

public class GetRequest extends BaseRequest<GetRequest> {
    public GetRequest(String url) { super(url); }

    @Override protected boolean isPost() { return false; }
}
