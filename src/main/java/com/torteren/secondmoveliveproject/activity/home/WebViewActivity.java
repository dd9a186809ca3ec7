/*
 * A screen with a heading and a web page, built in code without a layout. The page address may be
 * absolute or relative to the HTTP client's base URL.
 */
package com.torteren.secondmoveliveproject.activity.home;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.RxRetrofitHttp.EasyHttp;

/** Web page (网页): extra "title" over the page of extra "url" (a relative url is on the server). */
public class WebViewActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setPadding(24, 24, 24, 24);
        title.setText(getIntent().getStringExtra("title"));
        WebView web = new WebView(this);
        // A plain WebViewClient keeps link navigation inside this view instead of handing it to
        // another app.
        web.setWebViewClient(new WebViewClient());
        root.addView(title);
        // The web view takes all the space left under the title.
        root.addView(web, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(root);
        String url = getIntent().getStringExtra("url");
        // Anything starting with "http" (https included) is used as is. Otherwise the base URL is
        // prefixed by plain concatenation, so "h5/a.html" becomes base + "h5/a.html" with no slash
        // added.
        if (url != null && !url.startsWith("http")) url = EasyHttp.getInstance().getBaseUrl() + url;
        // With no "url" extra, the page stays blank.
        if (url != null) web.loadUrl(url);
    }
}
