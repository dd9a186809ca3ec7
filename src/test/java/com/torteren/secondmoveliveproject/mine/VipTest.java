/*
 * Robolectric tests of the VIP purchase screen, signed in with an account that is not yet VIP and
 * has wxPayState 2. open builds the screen and lays out the price list so its rows can be clicked.
 * pay taps the open button and then one payment choice in the dialog that appears. Payment results
 * are checked both on screen and in the store's vip_orders rows.
 */
package com.torteren.secondmoveliveproject.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.home.WebViewActivity;
import com.torteren.secondmoveliveproject.activity.mine.VipNewCSSJActivity;
import com.torteren.secondmoveliveproject.utils.minepersonal.UserInfoHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.nio.charset.StandardCharsets;

public class VipTest extends MineTest {
    @Override
    protected String signInPhone() {
        return "13800000002";
    }

    private VipNewCSSJActivity open() {
        VipNewCSSJActivity a = Robolectric.buildActivity(VipNewCSSJActivity.class).setup().get();
        idle();
        // Lays out the price list so that rv.getChildAt returns rows.
        layout(a.findViewById(R.id.recyclerPrice));
        return a;
    }

    private void pay(VipNewCSSJActivity a, int choice) {
        click(a, R.id.tvOpen);
        Dialog d = ShadowDialog.getLatestDialog();
        click(d.findViewById(choice));
    }

    // H7: plans by id, a plan picked, Alipay answers unpaid and the page stays unpaid
    @Test
    public void buyVipStaysUnpaid() {
        VipNewCSSJActivity a = open();
        RecyclerView rv = a.findViewById(R.id.recyclerPrice);
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("您尚未开通VIP会员", text(a, R.id.tvVipStatus));
        // With the default plan the perk text reads 30.
        assertEquals("1个月", text(rv.getChildAt(0).findViewById(R.id.tvTime)));
        assertEquals("牵一只30次", text(a, R.id.tvVip4));
        // Row 2 changes the price on the open button to 298 and the perk text to 200, and shows
        // tvVip5.
        click(rv.getChildAt(2));
        assertEquals("￥298立即开通", text(a, R.id.tvOpen));
        assertEquals("牵一只200次", text(a, R.id.tvVip4));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tvVip5).getVisibility());

        pay(a, R.id.tvAliPay);
        // The Alipay answer arrives on another thread, so the test polls for the failure toast
        // before reading the store. The order is found by planId 8, the plan picked in row 2.
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("unpaid", backend.store.find("vip_orders", "planId", 8).get("state").getAsString());
        assertEquals("您尚未开通VIP会员", text(a, R.id.tvVipStatus));

        // Clearing the plans after the first open checks that a fresh open shows an empty list of
        // 0 items instead of failing.
        backend.store.table("vip_plans").clear(); // with no plans the screen still opens
        assertEquals(0, ((RecyclerView) open().findViewById(R.id.recyclerPrice)).getAdapter().getItemCount());
    }

    // H7: WeChat with wxPayState 2 opens the H5 pay page; the agreement opens in WebViewActivity; back closes
    @Test
    public void wechatH5AgreementAndBack() throws Exception {
        // The H5 branch depends on wxPayState being 2, so this precondition is asserted first and
        // a changed seed fails here.
        assertEquals(2, UserInfoHelper.getUserInfo(app).getData().wxPayState);
        VipNewCSSJActivity a = open();
        pay(a, R.id.tvWxPay);
        Intent h5 = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, h5.getAction());
        // The view intent's URL must carry the prepay id vip1 that the backend's order answer
        // returned.
        assertTrue(h5.getDataString().contains("prepay_id=vip1"));
        click(a, R.id.tv_accept);
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(BaseNetWorkAllApi.HTML_VIP_AGREEMENT, web.getStringExtra("url"));
        assertEquals("充值协议", web.getStringExtra("title"));
        // In WebViewActivity the content's first child is a ViewGroup, and its child 1 is the
        // WebView. The URL it last loaded is then fetched directly and must contain the bold
        // agreement title.
        ViewGroup page = (ViewGroup) ((ViewGroup) Robolectric.buildActivity(WebViewActivity.class, web).setup().get()
                .findViewById(android.R.id.content)).getChildAt(0);
        URL url = new URL(shadowOf((WebView) page.getChildAt(1)).getLastLoadedUrl());
        assertTrue(new String(url.openStream().readAllBytes(), StandardCharsets.UTF_8).contains("<b>充值协议</b>"));
        click(a, R.id.rl_back);
        assertTrue(a.isFinishing());
    }

    // the ids that the code holds as numbers are the R ids of rl_back and tvOpen
    @Test
    public void fixedIds() {
        // R ids are assigned when resources are compiled, so adding or removing resources can
        // shift these values and fail this test.
        assertEquals(2131298502, R.id.rl_back);
        assertEquals(2131298955, R.id.tvOpen);
        assertEquals(2131299011, R.id.tvVip4);
    }
}
