/*
 * Signs in as an admin member of circle 1 by overriding signInPhone. It then checks which rows the
 * circle settings and manage screens show to that role, and that the admin can still save the
 * notice. The notice save is checked by its toast and by the circles row in the store.
 */
package com.torteren.secondmoveliveproject.circle;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.circle.CircleDetailSettingActivity;
import com.torteren.secondmoveliveproject.activity.circle.CircleManageActivity;
import com.torteren.secondmoveliveproject.activity.circle.CircleNoticeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Rows by role: 木木 is an admin (role 3) of circle 1. */
public class CircleAdminTest extends CircleTestBase {
    /**
     * Overrides the phone the base class signs in with, so every screen opened here sees the admin
     * role.
     */
    @Override
    protected String signInPhone() {
        return "13800000003";
    }

    @Test
    public void adminRowsAndNotice() {
        CircleDetailSettingActivity a = open(CircleDetailSettingActivity.class, circle(1, 1));
        assertEquals(View.GONE, a.findViewById(R.id.ll_wx).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_statistics).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_manager).getVisibility());

        CircleManageActivity m = open(CircleManageActivity.class, circle(1, 1));
        // The admin sees none of the notice, share, join-model or online rows on the manage
        // screen. Even so, saving a notice through the notice screen still succeeds.
        assertEquals(View.GONE, m.findViewById(R.id.ll_notice).getVisibility());
        assertEquals(View.GONE, m.findViewById(R.id.ll_share_dynamic).getVisibility());
        assertEquals(View.GONE, m.findViewById(R.id.ll_join_model).getVisibility());
        assertEquals(View.GONE, m.findViewById(R.id.ll_online).getVisibility());

        CircleNoticeActivity n = open(CircleNoticeActivity.class, circle(1, 1));
        ((EditText) n.findViewById(R.id.et_title)).setText("管理员公告");
        n.findViewById(R.id.tv_save).performClick();
        idle();
        assertEquals("公告更新成功", ShadowToast.getTextOfLatestToast());
        // The saved title is read back from the store row, not only from the toast.
        assertEquals("管理员公告", row("circles", 1).get("noticeTitle").getAsString());
    }
}
