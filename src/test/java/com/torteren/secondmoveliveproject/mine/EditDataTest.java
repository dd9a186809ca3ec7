/*
 * Opens the edit-profile screen for the signed-in user 1001 and drives its city and occupation
 * popups, checking both the shown text and the stored user row in backend.store. layout, click and
 * text come from MineTest, and column lays out a popup's content before reading one of its lists.
 * Tests edit the store first and then open a fresh activity to see the effect.
 */
package com.torteren.secondmoveliveproject.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.login.QuickLoginActivity;
import com.torteren.secondmoveliveproject.activity.mine.EditDataActivity;
import com.torteren.secondmoveliveproject.utils.minepersonal.UserInfoHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class EditDataTest extends MineTest {
    private EditDataActivity open() {
        EditDataActivity a = Robolectric.buildActivity(EditDataActivity.class).setup().get();
        idle();
        return a;
    }

    /**
     * Lays out the popup's content first, because without a layout pass its RecyclerView has no
     * child views for pick() to click.
     */
    private RecyclerView column(PopupWindow p, int id) {
        layout(p.getContentView());
        return p.getContentView().findViewById(id);
    }

    /**
     * position is a child index among the laid-out views, not an adapter position, and the two
     * match only while the list shows its first rows from the top.
     */
    private void pick(PopupWindow p, int column, int position) {
        click(column(p, column).getChildAt(position).findViewById(R.id.tv_sf_or_City));
    }

    private JsonObject me() {
        return backend.store.find("users", "id", 1001);
    }

    // H10: own profile shown; address and occupation picked in their popups and saved
    @Test
    public void editAddressAndOccupation() {
        EditDataActivity a = open();
        assertEquals("小鹿", text(a, R.id.tvNick));
        assertEquals("杭州", text(a, R.id.tv_address));
        assertEquals(1, UserInfoHelper.getUserDataBean(app).states);

        click(a, R.id.tv_address);
        // Left index 2 leads to a right column of 2 entries, and right index 1 gives the address
        // that is both shown and stored.
        pick(a.getCityPopup(), R.id.rvLeft, 2);
        assertEquals(2, column(a.getCityPopup(), R.id.rvRight).getChildCount());
        pick(a.getCityPopup(), R.id.rvRight, 1);
        click(a.getCityPopup().getContentView().findViewById(R.id.tvConfirm));
        assertEquals("广州市天河区", text(a, R.id.tv_address));
        assertEquals("广州市天河区", me().get("address").getAsString());

        click(a, R.id.tv_work);
        // Picking only the left column and confirming still shows and stores an occupation.
        pick(a.getWorkPopup(), R.id.rvLeft, 1);
        assertEquals(2, column(a.getWorkPopup(), R.id.rvRight).getChildCount());
        click(a.getWorkPopup().getContentView().findViewById(R.id.tvConfirm));
        assertEquals("教师", text(a, R.id.tv_work));
        assertEquals("教师", me().get("zhiyename").getAsString());
    }

    // H10 checks: no city list or no occupation list refuses the choice
    @Test
    public void emptyListsRefused() {
        backend.store.table("works").clear();
        EditDataActivity a = open();
        // The occupation table is emptied before opening and the city list through its getter
        // after, so both confirms are refused with their toasts, and cancel leaves the stored
        // address untouched.
        a.getCityList().clear();
        click(a.getCityPopup().getContentView().findViewById(R.id.tvConfirm));
        assertEquals("请选择城市", ShadowToast.getTextOfLatestToast());
        click(a.getWorkPopup().getContentView().findViewById(R.id.tvConfirm));
        assertEquals("请选择职业", ShadowToast.getTextOfLatestToast());
        click(a.getCityPopup().getContentView().findViewById(R.id.tvCancel));
        assertEquals("杭州", me().get("address").getAsString());

        // an occupation group with no positions
        JsonObject none = new JsonObject();
        none.addProperty("name", "其他");
        none.add("zhiyeList", new JsonArray());
        backend.store.table("works").add(none);
        a = open();
        // The toasts are reset so that this assertion cannot be met by the toast left from the
        // earlier refusal.
        ShadowToast.reset();
        click(a.getWorkPopup().getContentView().findViewById(R.id.tvConfirm));
        assertEquals("请选择职业", ShadowToast.getTextOfLatestToast());
    }

    // voice signature states of the profile: under review, then recorded
    @Test
    public void voiceSignatureStates() {
        JsonArray auth = new JsonArray();
        JsonObject voice = new JsonObject();
        voice.addProperty("authNameEn", "VOICE");
        voice.addProperty("status", 1);
        auth.add(voice);
        me().add("userAuthDtoList", auth);
        EditDataActivity a = open();
        assertEquals("审核中", text(a, R.id.tvRecordVoice));
        assertEquals(View.GONE, a.findViewById(R.id.rlVoiceSign).getVisibility());
        // The same JsonObject sits inside the stored array, so setting status 2 updates the stored
        // user without adding it again. The signature's 12 seconds are shown as "12s".
        voice.addProperty("status", 2);
        JsonObject sig = new JsonObject();
        sig.addProperty("voiceUrl", "http://x/v.mp3");
        sig.addProperty("seconds", 12);
        me().add("signatureDto", sig);
        a = open();
        assertEquals("重新录制", text(a, R.id.tvRecordVoice));
        assertEquals(View.VISIBLE, a.findViewById(R.id.rlVoiceSign).getVisibility());
        assertEquals("12s", text(a, R.id.tvTimeLength));
        assertEquals("http://x/v.mp3", a.getVoiceUrl());
    }

    // S2: a 1001 answer to the own-profile request clears the session and returns to sign-in
    @Test
    public void sessionExpiryReturnsToLogin() {
        me().addProperty("token", "expired");
        EditDataActivity a = open();
        // The login screen is the next activity started from the edit screen.
        assertEquals(QuickLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertNull(UserInfoHelper.getUserDataBean(app));
        assertEquals(0, UserInfoHelper.getUserInfo(app).data.id); // no saved user JSON left
        assertEquals("请重新登录", ShadowToast.getTextOfLatestToast());
    }
}
