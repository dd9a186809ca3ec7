/*
 * Robolectric test of the profile completion screen opened with type 1. It covers the gender
 * check, the hand-off to the birthday screen, the birthday and slogan dialogs, the avatar picker
 * and the blocked back key. All steps run in order on one activity. Each getNextStartedActivity
 * call takes the intent off Robolectric's queue, so each read sees only the latest start.
 */
package com.torteren.secondmoveliveproject.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.login.PerfecttheinformationActivity;
import com.torteren.secondmoveliveproject.activity.login.PerfecttheinformationBirthdayActivity;
import com.torteren.secondmoveliveproject.base.BaseAppLication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

public class PerfectInfoTest extends MineTest {
    private PerfecttheinformationActivity open() {
        Intent i = new Intent(app, PerfecttheinformationActivity.class).putExtra("type", "1");
        return Robolectric.buildActivity(PerfecttheinformationActivity.class, i).setup().get();
    }

    // H9: no gender picked is refused; the picked gender is sent on; birthday, slogan and avatar are picked;
    // back is blocked
    @Test
    public void completeProfile() {
        PerfecttheinformationActivity a = open();
        assertTrue(BaseAppLication.sloganList.contains(text(a, R.id.tv_sm)));
        // Drops anything started during setup, so the null check below sees only what the refused
        // confirm would have started.
        shadowOf(a).clearNextStartedActivities();
        click(a, R.id.tv_queding);
        assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        click(a, R.id.man);
        click(a, R.id.tv_queding);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PerfecttheinformationBirthdayActivity.class.getName(), next.getComponent().getClassName());
        // The default of 0 is what a missing extra would give, so 1 shows the man choice was sent.
        assertEquals(1, next.getIntExtra("gender", 0));

        click(a, R.id.woman);
        click(a, R.id.tv_queding);
        next = shadowOf(a).getNextStartedActivity();
        assertEquals(2, next.getIntExtra("gender", 0));
        assertEquals("1", next.getStringExtra("type"));
        // The birthday screen is built from the very intent that was sent, to check it shows
        // gender 2 as female.
        PerfecttheinformationBirthdayActivity b = Robolectric.buildActivity(PerfecttheinformationBirthdayActivity.class, next).setup().get();
        assertEquals("性别：女", text(b, R.id.tvText));

        click(a, R.id.tv_birthday);
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so month 2 is March and the field reads
        // 2000-03-07.
        d.updateDate(2000, 2, 7);
        click(d.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("2000-03-07", text(a, R.id.tv_birthday));

        click(a, R.id.tv_sm);
        LinearLayout items = ShadowDialog.getLatestDialog().findViewById(R.id.ll_items);
        // The items are in sloganList order, so child 1 must yield sloganList.get(1).
        click(items.getChildAt(1));
        assertEquals(BaseAppLication.sloganList.get(1), text(a, R.id.tv_sm));

        // The permission is granted first, so the tap goes straight to the picker instead of
        // asking for it.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        click(a, R.id.image_heard);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        ArrayList<String> paths = new ArrayList<>();
        paths.add("/sdcard/head.png");
        // -1 is Activity.RESULT_OK. Nothing is asserted afterwards, so this only checks that
        // handling the picked path does not throw.
        shadowOf(a).receiveResult(pick, -1, new Intent().putStringArrayListExtra("extra_result_selection_path", paths));

        // true means the activity consumed the back key, so the user cannot leave this screen with
        // it.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }
}
