/*
 * Robolectric tests for the rule pages, the invite rules, the guard tabs, the mount shop and the
 * VIP state. Activities are built directly, and idle() lets their backend requests answer.
 * Assertions read view text and, where an action changes data, the backend's store as well. A
 * screen that only changed its own text would therefore still fail.
 */
package com.torteren.secondmoveliveproject.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.mine.InviteRuleActivity;
import com.torteren.secondmoveliveproject.activity.mine.LiveRuleActivity;
import com.torteren.secondmoveliveproject.activity.mine.MineGuardActivity;
import com.torteren.secondmoveliveproject.activity.mine.fragment.MountShopFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MineScreensTest extends MineTest {
    private LiveRuleActivity rule(String tag) {
        Intent i = new Intent(app, LiveRuleActivity.class);
        // A null tag leaves the extra out, which takes the activity's no-tag branch.
        if (tag != null) i.putExtra("tag", tag);
        LiveRuleActivity a = Robolectric.buildActivity(LiveRuleActivity.class, i).setup().get();
        idle();
        return a;
    }

    // H1: the rules page by "tag"; back closes it
    @Test
    public void liveRuleByTag() {
        LiveRuleActivity a = rule("1");
        assertEquals("SecondMove平台行为规范", text(a, R.id.tv_title));
        assertEquals("平台行为规范\n尊重他人，友善交流。", text(a, R.id.tvRule));
        click(a, R.id.rl_back);
        assertTrue(a.isFinishing());
        // Each rule call builds a new activity, so finishing the first one does not affect these
        // checks.
        assertEquals("SecondMove直播开通服务协议", text(rule("2"), R.id.tv_title));
        assertTrue(text(rule(null), R.id.tvRule).startsWith("直播管理规则"));
    }

    // H1 error: a code other than 0 leaves the page blank
    @Test
    public void liveRuleMissingTextStaysBlank() {
        // Clearing the rules table is how the test gets that non-zero answer. tvRule must then
        // stay empty instead of showing an error or crashing.
        backend.store.table("rules").clear();
        assertEquals("", text(rule("1"), R.id.tvRule));
    }

    // H2: the invite rule page
    @Test
    public void inviteRule() {
        InviteRuleActivity a = Robolectric.buildActivity(InviteRuleActivity.class).setup().get();
        assertEquals("邀请规则", text(a, R.id.tv_title));
        click(a, R.id.rl_back);
        assertTrue(a.isFinishing());
    }

    // H3: two guard tabs; the title pills switch the page and the lists come from the store
    @Test
    public void guardTabs() {
        MineGuardActivity a = Robolectric.buildActivity(MineGuardActivity.class).setup().get();
        // Runs the guard list requests before the pager and pages are read.
        idle();
        ViewPager pager = a.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        click(a, R.id.tv_title_right);
        idle();
        assertEquals(1, pager.getCurrentItem());
        TextView right = a.findViewById(R.id.tv_title_right);
        // The colour is compared with the resource value, so a change to R.color.white does not
        // break the test.
        assertEquals(a.getResources().getColor(R.color.white), right.getCurrentTextColor());
        java.util.List<androidx.fragment.app.Fragment> pages = a.getSupportFragmentManager().getFragments();
        // Each page's root view here is a TextView holding one guard's nick. The fragments are
        // read in the fragment manager's order, page 0 first.
        assertEquals("浩然", ((TextView) pages.get(0).getView()).getText().toString());
        assertEquals("子轩", ((TextView) pages.get(1).getView()).getText().toString());
        click(a, R.id.tilt_left_img);
        assertTrue(a.isFinishing());
    }

    // H8: the mount shop shows the balance; buying takes the price off; too dear is refused
    @Test
    public void mountShopBuy() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MountShopFragment()).commitNow();
        idle();
        // The balance starts at 520, and the default mount's purchase takes 100 off, leaving 420.
        assertEquals("钻石：520", text(host, R.id.tv_zhuanshi));
        assertEquals("有效期：7天", text(host, R.id.tv_shiyongQX));
        click(host, R.id.tv_PayBuy);
        idle();
        assertEquals("钻石：420", text(host, R.id.tv_zhuanshi));
        androidx.recyclerview.widget.RecyclerView rv = host.findViewById(R.id.recyview_react);
        // measure(0, 0) passes UNSPECIFIED specs, and the 1000×1000 layout then places the
        // children so that child 1 exists.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 1000);
        // Picks the second mount, which 420 diamonds cannot pay for.
        click(rv.getChildAt(1).findViewById(R.id.tv_sf_or_City));
        click(host, R.id.tv_PayBuy);
        idle();
        assertEquals("钻石不足", ShadowToast.getTextOfLatestToast());
        // The refusal is checked in the store as well as in the toast, so the balance must stay
        // 420 on the server side.
        assertEquals("420", backend.store.find("users", "id", 1001).get("diamonds").getAsString());
    }

    // H7 member branch: a VIP user sees the member state and the local row is marked VIP
    @Test
    public void vipMemberShown() {
        com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.UserDataBean row =
                com.torteren.secondmoveliveproject.utils.minepersonal.UserInfoHelper.getUserDataBean(app);
        // isVip is forced to "0" first, so the "1" read at the end can only come from the screen
        // writing the local row.
        row.isVip = "0";
        com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.DaoSession.getSession(app, "USER_DATA_BEAN").userDataBeanDao.update(row);
        com.torteren.secondmoveliveproject.activity.mine.VipNewCSSJActivity a =
                Robolectric.buildActivity(com.torteren.secondmoveliveproject.activity.mine.VipNewCSSJActivity.class).setup().get();
        idle();
        assertEquals("您已开通VIP,将于2027-06-30过期", text(a, R.id.tvVipStatus));
        assertEquals(android.view.View.VISIBLE, a.findViewById(R.id.vipLogo).getVisibility());
        assertEquals("1", com.torteren.secondmoveliveproject.utils.minepersonal.UserInfoHelper.getUserDataBean(app).isVip);
    }
}
