/*
 * Checks the circle editing screens: the manage switches, the notice, the join model and price,
 * and the guard settings. Each test opens a screen with open and circle, edits views, taps save
 * and idles. It then reads the toast, the circles row in the store, the switch icon, the reloaded
 * bean and the CircleInfoChangeEvent captured in events. Refusals are made by changing a member's
 * role in the store or by opening the screen with a different circle argument. A refusal expects
 * the 无权限 toast and no saved change.
 */
package com.torteren.secondmoveliveproject.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.circle.CircleGuardModifyActivity;
import com.torteren.secondmoveliveproject.activity.circle.CircleJoinModelActivity;
import com.torteren.secondmoveliveproject.activity.circle.CircleManageActivity;
import com.torteren.secondmoveliveproject.activity.circle.CircleNoticeActivity;
import com.torteren.secondmoveliveproject.bean.circle.CircleInfoChangeEvent;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CircleEditTest extends CircleTestBase {
    /**
     * Reads the resource id the ImageView's current drawable was created from, so a switch's state
     * can be compared with R.drawable ids.
     */
    private int icon(android.app.Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    // C2: a switch is saved through updateCircle; a refused save puts the switch back
    @Test
    public void manageSwitchSavedOrReverted() {
        CircleManageActivity a = open(CircleManageActivity.class, circle(2, 1));
        assertEquals("付费加入", ((TextView) a.findViewById(R.id.tv_join_model)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_sign_in).getVisibility());

        a.findViewById(R.id.iv_share_dynamic).performClick();
        idle();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Turning sharing off stores isShare 2 and shows the closed icon. The same value reaches
        // the first CircleInfoChangeEvent posted after the save.
        assertEquals(2, row("circles", 1).get("isShare").getAsInt());
        assertEquals(R.drawable.mine_switch_close, icon(a, R.id.iv_share_dynamic));
        assertEquals(2, ((CircleInfoChangeEvent) events.get(0)).getBean().isShare());

        // User 1001 drops to role 1 in circle 1, so the backend refuses the next save.
        member(1, 1001).addProperty("role", 1);   // no longer a manager
        a.findViewById(R.id.iv_sign_in).performClick();
        idle();
        assertEquals("无权限", ShadowToast.getTextOfLatestToast());
        // The refused save leaves isSignLook at 0 and puts the icon back to closed.
        assertEquals(0, row("circles", 1).get("isSignLook").getAsInt());
        assertEquals(R.drawable.mine_switch_close, icon(a, R.id.iv_sign_in));
    }

    // C3: the notice is saved and a later load returns it; a blank title is refused
    @Test
    public void noticeSaved() {
        CircleNoticeActivity a = open(CircleNoticeActivity.class, circle(2, 1));
        EditText title = a.findViewById(R.id.et_title);
        assertEquals("欢迎", title.getText().toString());
        // A blank title is refused before any save, and the screen stays open.
        title.setText("");
        a.findViewById(R.id.tv_save).performClick();
        idle();
        assertEquals("公告标题不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        title.setText("周六读书会");
        ((EditText) a.findViewById(R.id.et_content)).setText("晚上八点");
        a.findViewById(R.id.tv_save).performClick();
        idle();
        assertEquals("公告更新成功", ShadowToast.getTextOfLatestToast());
        // A successful save finishes the screen. A fresh circle(2, 1) load returns the new
        // content, and the event carries the new title.
        assertTrue(a.isFinishing());
        assertEquals("晚上八点", circle(2, 1).getNoticeContent());
        assertEquals("周六读书会", ((CircleInfoChangeEvent) events.get(0)).getBean().getNoticeTitle());
    }

    // C4: a paid circle can't go back to free; its price is saved, an empty price is refused
    @Test
    public void joinModelPaidPrice() {
        CircleJoinModelActivity a = open(CircleJoinModelActivity.class, circle(2, 1));
        EditText price = a.findViewById(R.id.et_price);
        assertEquals("30", price.getText().toString());
        // On a paid circle the free option only shows a toast, and the price row stays visible.
        a.findViewById(R.id.tv_free).performClick();
        assertEquals("当前为付费圈不可修改圈子类型", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_pay).getVisibility());

        price.setText("");
        a.findViewById(R.id.tv_save).performClick();
        idle();
        assertEquals("请输入正确的价格", ShadowToast.getTextOfLatestToast());

        price.setText("50");
        a.findViewById(R.id.tv_save).performClick();
        idle();
        assertTrue(a.isFinishing());
        // The new price is read back as a string, both from the store row and from a reloaded
        // bean.
        assertEquals("50", row("circles", 1).get("moneyNum").getAsString());
        assertEquals("50", circle(2, 1).getMoneyNum());
    }

    // C4: a free circle turned paid
    @Test
    public void joinModelFreeToPaid() {
        // Setting isMoney to 1 makes circle 1 free for this test, so the price row starts hidden.
        row("circles", 1).addProperty("isMoney", 1);
        CircleJoinModelActivity a = open(CircleJoinModelActivity.class, circle(2, 1));
        assertEquals(View.GONE, a.findViewById(R.id.ll_pay).getVisibility());
        a.findViewById(R.id.tv_pay).performClick();
        ((EditText) a.findViewById(R.id.et_price)).setText("15");
        a.findViewById(R.id.tv_save).performClick();
        idle();
        JsonObject c = row("circles", 1);
        // Switching to paid stores isMoney 2, a cycleNum of 1 and the entered price.
        assertEquals(2, c.get("isMoney").getAsInt());
        assertEquals(1, c.get("cycleNum").getAsInt());
        assertEquals("15", c.get("moneyNum").getAsString());
    }

    // C5: guard switch and prices saved; only the owner may change them
    @Test
    public void guardPricesSaved() {
        CircleGuardModifyActivity a = open(CircleGuardModifyActivity.class, circle(2, 1));
        assertEquals("10", ((EditText) a.findViewById(R.id.et_price_month)).getText().toString());
        // The guard switch starts on. One tap shows the closed icon, and the save stores
        // guardState 2.
        a.findViewById(R.id.iv_guard).performClick();
        assertEquals(R.drawable.mine_switch_close, icon(a, R.id.iv_guard));
        ((EditText) a.findViewById(R.id.et_price_year)).setText("120");
        a.findViewById(R.id.tv_save).performClick();
        idle();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        JsonObject c = row("circles", 1);
        assertEquals(2, c.get("guardState").getAsInt());
        assertEquals("120", c.get("vipYear").getAsString());
        assertEquals(2, circle(2, 1).getGuardState());

        // The same screen opened with circle(1, 2) is expected to be refused. It shows the 无权限
        // toast and stays open.
        CircleGuardModifyActivity other = open(CircleGuardModifyActivity.class, circle(1, 2));
        other.findViewById(R.id.tv_save).performClick();
        idle();
        assertEquals("无权限", ShadowToast.getTextOfLatestToast());
        assertFalse(other.isFinishing());
    }
}
