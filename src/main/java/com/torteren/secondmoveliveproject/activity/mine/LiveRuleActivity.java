/*
 * Shows one of three rule documents, chosen by the launching intent's tag extra: initView picks
 * the endpoint and title, then posts to that endpoint and, on a success reply, renders the
 * returned HTML into tvRule. The two text views are bound fields that initView and the network
 * callback write to, and the back view ends the activity.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torteren.secondmoveliveproject.base.BaseActivity;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.yitian.ytapp.R;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveRuleActivity extends BaseActivity {

    @BindView(R.id.tvRule)
    TextView tvRule;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @Override
    public int getLayoutId() {
        return com.torteren.secondmoveliveproject.R.layout.activity_live_rule;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        String tag = getIntent().getStringExtra("tag");
        // This is the default endpoint. Any tag other than "1" or "2" keeps it and the
        // management-rules title, including a missing extra, since getStringExtra then gives null
        // and "1".equals(null) is false.
        String url = BaseNetWorkAllApi.APP_LIVEMANAGEMENTSTANDARD;
        if ("1".equals(tag)) {
            tv_title.setText(getString(com.torteren.secondmoveliveproject.R.string.app_name) + "平台行为规范");
            url = BaseNetWorkAllApi.APP_PLATFORMCONDUCTSTANDARD;
        } else if ("2".equals(tag)) {
            url = BaseNetWorkAllApi.APP_LIVESERVICEAGREEMENT;
            tv_title.setText(getString(com.torteren.secondmoveliveproject.R.string.app_name) + "直播开通服务协议");
        } else {
            tv_title.setText(getString(com.torteren.secondmoveliveproject.R.string.app_name) + "直播管理规则");
        }
        EasyHttp.post(url)
                .execute(new SimpleCallBack() {
                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onSuccess(Object t) {
                        try {
                            // The reply is read as a JSON string, and only code 0 counts as
                            // success; then data.text is rendered as HTML, so
                            // {"code":0,"data":{"text":"<b>x</b>"}} shows a bold x.
                            JSONObject jsonObject = new JSONObject((String) t);
                            if (0 == jsonObject.optInt("code")) {
                                String data = jsonObject.optJSONObject("data").optString("text");
                                tvRule.setText(Html.fromHtml(data));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @OnClick({R.id.rl_back,})
    public void onClick(View view) {
        // Only rl_back is registered for this handler, so every call reaches finish.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }
}
