/*
 * Robolectric tests for the circle settings page as seen by the owner and by a paying member. Each
 * test opens CircleDetailSettingActivity with a CircleBean and reads the card texts, the
 * statistics adapter and the dialogs or screens its buttons open. The owner dissolves the circle
 * through a code dialog. The member leaves without a code. Both checks rely on the store row being
 * deleted and on the first CircleQuitEvent captured in events. The last test posts a
 * CircleInfoChangeEvent on the default EventBus and expects the open page to redraw from the
 * changed bean.
 */
package com.torteren.secondmoveliveproject.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.circle.CircleDetailSettingActivity;
import com.torteren.secondmoveliveproject.activity.circle.CircleManageActivity;
import com.torteren.secondmoveliveproject.adapter.circle.StatisticsAdapter;
import com.torteren.secondmoveliveproject.bean.circle.CircleBean;
import com.torteren.secondmoveliveproject.bean.circle.CircleInfoChangeEvent;
import com.torteren.secondmoveliveproject.bean.circle.CircleQuitEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

public class CircleSettingsTest extends CircleTestBase {
    // C1: owner's settings page: card, statistics summed from the store, invite, manage, dissolve with a code
    @Test
    public void ownerSeesStatisticsAndDissolvesWithCode() {
        // One income row of 20 for circle 1, dated yesterday at 10:00. LocalDate.toString gives
        // yyyy-MM-dd, so the string matches the store's "date time" layout.
        JsonObject income = new JsonObject();
        income.addProperty("groupId", 1);
        income.addProperty("userId", 1003);
        income.addProperty("kind", "dia");
        income.addProperty("money", 20);
        income.addProperty("createTime", LocalDate.now().minusDays(1) + " 10:00:00");
        backend.store.table("circle_incomes").add(income);

        CircleDetailSettingActivity a = open(CircleDetailSettingActivity.class, circle(2, 1));
        assertEquals("小鹿的读书圈", text(a, R.id.tv_title));
        assertEquals("ID: 80001", text(a, R.id.tv_circle_id));
        assertEquals("2026-11-01创建此圈子", text(a, R.id.tv_add_time));
        assertEquals("3", text(a, R.id.tv_member_count));
        assertEquals("显示", text(a, R.id.tv_wx_set));
        StatisticsAdapter stats = (StatisticsAdapter) ((RecyclerView) a.findViewById(R.id.rv_statistics)).getAdapter();
        // Ten statistic entries are read by index, so the adapter's list order is part of what
        // this test fixes.
        assertEquals(10, stats.getList().size());
        assertEquals("2", stats.getList().get(0).getValue());          // 全部付费用户
        assertEquals("192.50", stats.getList().get(1).getValue());     // 累计总收入
        assertEquals("100", stats.getList().get(2).getValue());        // 累计守护收入
        // Yesterday also falls inside the past seven days, so the single seeded row gives 20 both
        // here and at index 9.
        assertEquals("20", stats.getList().get(8).getValue());         // 昨日收入
        assertEquals("20", stats.getList().get(9).getValue());         // 过去七日收入

        // The invite dialog takes its title from the owner's nickname and its content from the
        // circle's description.
        a.findViewById(R.id.ll_receive).performClick();
        Dialog invite = ShadowDialog.getLatestDialog();
        assertEquals("小鹿邀请你加入圈子", ((TextView) invite.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("每周一起读一本书", ((TextView) invite.findViewById(R.id.tv_content)).getText().toString());

        // The manage button forwards the same circle, id 1, under "data".
        a.findViewById(R.id.ll_manager).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CircleManageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, ((CircleBean) next.getSerializableExtra("data")).getId());

        // For the owner the first menu action is dissolving, and choosing it opens a second dialog
        // that asks for a verification code.
        a.findViewById(R.id.iv_more).performClick();
        Dialog quit = ShadowDialog.getLatestDialog();
        TextView action = quit.findViewById(R.id.tv_val1);
        assertEquals("解散该圈子", action.getText().toString());
        action.performClick();
        Dialog verify = ShadowDialog.getLatestDialog();
        verify.findViewById(R.id.tv_confirm).performClick();
        // An empty code is stopped before any request: only a prompt toast, and the dialog stays
        // open.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertTrue(verify.isShowing());

        ((EditText) verify.findViewById(R.id.et_code)).setText("1234");
        // A code the backend rejects gives an error toast and leaves the circle row and the
        // activity in place.
        verify.findViewById(R.id.tv_confirm).performClick();
        idle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        // The second attempt goes through the menu again and uses a fresh verify dialog taken from
        // ShadowDialog.
        a.findViewById(R.id.iv_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_val1).performClick();
        verify = ShadowDialog.getLatestDialog();
        ((EditText) verify.findViewById(R.id.et_code)).setText("8888");
        // 8888 is the code this backend accepts, so after idle() the circle row is gone and the
        // page finishes.
        verify.findViewById(R.id.tv_confirm).performClick();
        idle();
        assertNull(row("circles", 1));
        // Only one quit event is expected, and it must mark the sender as owner.
        assertTrue(((CircleQuitEvent) events.get(0)).getOwner());
        assertTrue(a.isFinishing());
    }

    // C1: a paying member sees the expiry and leaves; the quit event says "not owner" (slip mended)
    @Test
    public void memberLeavesCircle() {
        CircleDetailSettingActivity a = open(CircleDetailSettingActivity.class, circle(1, 2));
        // A paying member sees the paid-join label and an expiry text instead of a creation date,
        // and the owner-only manage and invite rows are hidden.
        assertEquals("付费加入圈子", text(a, R.id.tv_add_time));
        assertEquals("2026-12-01-一年", text(a, R.id.tv_expiration));
        assertEquals(View.GONE, a.findViewById(R.id.ll_manager).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_receive).getVisibility());

        // For a member the first menu action is leaving, and it runs at once with no code dialog;
        // idle() lets the removal reach the store.
        a.findViewById(R.id.iv_more).performClick();
        TextView action = ShadowDialog.getLatestDialog().findViewById(R.id.tv_val1);
        assertEquals("退出该圈子", action.getText().toString());
        action.performClick();
        idle();
        assertNull(member(2, 1001));
        assertFalse(((CircleQuitEvent) events.get(0)).getOwner());
        assertTrue(a.isFinishing());
    }

    // C1: a changed circle posted by another screen redraws the card
    @Test
    public void redrawsOnCircleInfoChange() {
        CircleBean c = circle(1, 2);
        CircleDetailSettingActivity a = open(CircleDetailSettingActivity.class, c);
        // The bean passed to the page is changed in place and then posted, so the page has to
        // redraw from the event's bean.
        c.setMinGroupName("新名字");
        c.setMoney(1);
        EventBus.getDefault().post(new CircleInfoChangeEvent(c));
        // No idle() runs between post and assert, so the redraw has to happen while the event is
        // delivered.
        assertEquals("新名字", text(a, R.id.tv_title));
        assertEquals("免费加入圈子", text(a, R.id.tv_add_time));
    }
}
