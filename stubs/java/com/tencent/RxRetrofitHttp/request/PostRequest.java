// Stands for com.tencent.RxRetrofitHttp.request.PostRequest (outside library, not served): a POST with form
// params, or a JSON body given by upJson.
package com.tencent.RxRetrofitHttp.request;

public class PostRequest extends BaseRequest<PostRequest> {
    public PostRequest(String url) { super(url); }

    public PostRequest upJson(String json) { this.json = json; return this; }

    @Override protected boolean isPost() { return true; }
}
