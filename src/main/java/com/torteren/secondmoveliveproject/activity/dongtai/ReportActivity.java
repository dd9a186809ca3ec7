/*
 * A report form: it shows which id is being reported, takes free text and submits it with the type
 * and id it was opened with. An empty or whitespace-only text is refused locally with a toast and
 * no request. On a zero response code the screen closes. Any other code shows the server message
 * and keeps the form open, so the user can edit and resend.
 */
package com.torteren.secondmoveliveproject.activity.dongtai;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.torteren.secondmoveliveproject.R;

import org.json.JSONObject;

/** 举报: extras "leixing" (what is reported, e.g. "user") and "JubaoID" (its id); sends APP_REPORT. */
public class ReportActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        // Both extras are read once and captured by the click lambda, so every submit sends the
        // same type and id.
        String leixing = getIntent().getStringExtra("leixing");
        String id = getIntent().getStringExtra("JubaoID");
        ((TextView) findViewById(R.id.tv_reportTitle)).setText("举报 ID:" + id);
        EditText content = findViewById(R.id.et_reportContent);
        findViewById(R.id.tv_reportSubmit).setOnClickListener(v -> {
            // Trimming means input of only spaces counts as empty.
            String text = content.getText().toString().trim();
            if (text.isEmpty()) {
                ToastUtils.showShort("请填写举报内容");
                return;
            }
            EasyHttp.post(BaseNetWorkAllApi.APP_REPORT).params("leixing", leixing).params("JubaoID", id)
                    .params("content", text).accessToken(true).execute(new SimpleCallBack<String>() {
                        @Override
                        public void onSuccess(String body) {
                            try {
                                JSONObject json = new JSONObject(body);
                                if (json.getInt("code") == 0) {
                                    ToastUtils.showShort("举报成功");
                                    finish();
                                } else {
                                    // optString yields an empty string when "msg" is absent, so
                                    // the toast may be blank.
                                    ToastUtils.showShort(json.optString("msg"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(ApiException e) {
                            ToastUtils.showShort(e.getMessage());
                        }
                    });
        });
    }
}
