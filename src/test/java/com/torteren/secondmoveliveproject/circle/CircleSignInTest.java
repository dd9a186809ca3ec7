/*
 * Robolectric tests for the circle sign-in list: its header card, the paged list of sign-in posts,
 * and likes and deletes on a post. Tests seed sign-in and post rows into the backend store, open
 * CircleSignInListActivity with a CircleBean, and read the header inside R.id.vp_sign_in and the
 * CircleDynamicAdapter list. Row views only exist after the RecyclerView is measured and laid out
 * by hand, so clicks on rows come after that step. Paging is driven by calling the refresh
 * layout's stored listeners directly. Owner and member views differ in task type, prize pool and
 * delete permission.
 */
package com.torteren.secondmoveliveproject.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.circle.CircleDetailActivity;
import com.torteren.secondmoveliveproject.activity.circle.CircleSignInActivity;
import com.torteren.secondmoveliveproject.activity.circle.CircleSignInListActivity;
import com.torteren.secondmoveliveproject.adapter.circle.CircleDynamicAdapter;
import com.torteren.secondmoveliveproject.bean.circle.CircleSignInInfoBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;

public class CircleSignInTest extends CircleTestBase {
    // C8: owner header with the circle's sign-in figures; sign-in posts with like, unlike and delete
    @Test
    public void ownerSignInListLikeAndDelete() {
        // A sign-in of 20 dia today for user 1003 in circle 1, which the owner header reports as
        // one sign-in and a prize pool of 20.
        JsonObject s = new JsonObject();
        s.addProperty("groupId", 1);
        s.addProperty("userId", 1003);
        s.addProperty("dia", 20);
        s.addProperty("createTime", LocalDate.now() + " 07:30:00");
        backend.store.table("circle_signins").add(s);

        // Only the detail screen's effect on the store matters; the activity itself is not kept.
        Robolectric.buildActivity(CircleDetailActivity.class, new Intent(app, CircleDetailActivity.class).putExtra("circle_id", "1")).setup();
        idle(); // the look counts as a visit

        CircleSignInListActivity a = open(CircleSignInListActivity.class, circle(2, 1));
        View header = a.findViewById(R.id.vp_sign_in);
        assertEquals("发布图文帖子", text(header, R.id.tv_model));
        assertEquals("1", text(header, R.id.tv_browser_num));
        // The browse count of 1 comes from the detail screen's visit just above.
        assertEquals("1", text(header, R.id.tv_onlien_num)); // only 小鹿 is online
        assertEquals("1", text(header, R.id.tv_sign_in_num));
        assertEquals("970", text(header, R.id.tv_diamond));
        assertEquals("20", text(header, R.id.tv_prize_pool));
        assertEquals(1000, ((ProgressBar) header.findViewById(R.id.pb_diamond)).getMax());

        RecyclerView rv = a.findViewById(R.id.rv_circle_sign_in);
        CircleDynamicAdapter adapter = (CircleDynamicAdapter) rv.getAdapter();
        // Circle 1 has two sign-in posts, and index 0 is the one whose content is checked.
        assertEquals(2, adapter.getList().size());
        assertEquals("读完了第三章", adapter.getList().get(0).getContent());
        // Without an explicit measure and layout the RecyclerView has no child views, and
        // getChildAt(0) would return null.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        View row = rv.getChildAt(0);
        // A like sets action to 1, raises laudCount to 1 and adds one row to circle_lauds, which
        // grows from one row to two.
        row.findViewById(R.id.tv_laud).performClick();
        idle();
        assertEquals(1, adapter.getList().get(0).getAction());
        assertEquals(1, adapter.getList().get(0).getLaudCount());
        assertEquals(1, backend.store.table("circle_lauds").size() - 1);

        // Laying out again rebinds the first row after the adapter changed, so the second click
        // acts on the liked state and undoes it.
        rv.layout(0, 0, 1000, 2000);
        rv.getChildAt(0).findViewById(R.id.tv_laud).performClick();
        idle();
        assertEquals(0, adapter.getList().get(0).getAction());
        assertEquals(0, adapter.getList().get(0).getLaudCount());

        // The post's more menu opens a dialog whose first item deletes. The owner may delete, so
        // post 2 leaves both the store and the adapter.
        rv.getChildAt(0).findViewById(R.id.iv_more).performClick();
        Dialog more = ShadowDialog.getLatestDialog();
        assertTrue(more.isShowing());
        // The title is read through the dialog's root view with the shared text helper.
        assertEquals("更多", text(more.findViewById(R.id.tv_title).getRootView(), R.id.tv_title));
        ((ViewGroup) more.findViewById(R.id.ll_items)).getChildAt(0).performClick();
        idle();
        assertNull(row("circle_dynamics", 2));
        assertEquals(1, adapter.getList().size());
    }

    // C8: load-more appends the next page; refresh goes back to page 1
    @Test
    public void signInListPages() {
        // Adds eleven sign-in posts, ids 10 to 20, to circle 1. With its two existing posts that
        // makes 13, so with a page size of 10 the first page holds 10 and load-more adds 3.
        for (int i = 10; i < 21; i++) {
            JsonObject d = new JsonObject();
            d.addProperty("id", i);
            d.addProperty("groupId", 1);
            d.addProperty("userId", 1002);
            d.addProperty("trendsLabel", "签到");
            d.addProperty("content", "第" + i + "天");
            d.addProperty("isTop", 1);
            d.addProperty("isEssence", 1);
            backend.store.table("circle_dynamics").add(d);
        }
        CircleSignInListActivity a = open(CircleSignInListActivity.class, circle(2, 1));
        SmartRefreshLayout refresh = a.findViewById(R.id.refresh_layout);
        CircleDynamicAdapter adapter = (CircleDynamicAdapter) ((RecyclerView) a.findViewById(R.id.rv_circle_sign_in)).getAdapter();
        assertEquals(10, adapter.getList().size());
        ((OnLoadMoreListener) ReflectionHelpers.getField(refresh, "mLoadMoreListener")).onLoadMore(refresh);
        idle();
        assertEquals(13, adapter.getList().size());
        ((OnRefreshListener) ReflectionHelpers.getField(refresh, "mRefreshListener")).onRefresh(refresh);
        idle();
        assertEquals(10, adapter.getList().size());
    }

    // C8: a member's card shows the task and the pool for her sex and opens the sign-in screen
    @Test
    public void memberSignInCard() {
        CircleSignInListActivity a = open(CircleSignInListActivity.class, circle(1, 2));
        View header = a.findViewById(R.id.vp_sign_in);
        // The member's card shows a different task from the owner's, and a pool of 8 for her sex.
        assertEquals("发布语音帖子", text(header, R.id.tv_model));
        assertEquals("8", text(header, R.id.tv_prize_pool));
        // With no sign-in today the before-sign-in layout shows, and tapping the background opens
        // CircleSignInActivity with task type 3 under "signInData".
        assertEquals(View.VISIBLE, header.findViewById(R.id.cl_sign_in_before).getVisibility());
        header.findViewById(R.id.iv_bg).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CircleSignInActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, ((CircleSignInInfoBean) next.getSerializableExtra("signInData")).getTaskType());
    }

    // C8: signed in today shows the time; deleting someone else's post as a plain member is refused
    @Test
    public void signedInTodayAndDeleteRefused() {
        // Today's sign-in at 07:30 for user 1001 in circle 2 makes the header show only the time
        // part of createTime.
        JsonObject s = new JsonObject();
        s.addProperty("groupId", 2);
        s.addProperty("userId", 1001);
        s.addProperty("dia", 8);
        s.addProperty("createTime", LocalDate.now() + " 07:30:00");
        backend.store.table("circle_signins").add(s);
        // Post 9 belongs to user 1002, not the viewer, so deleting it as a plain member has to be
        // refused.
        JsonObject d = new JsonObject();
        d.addProperty("id", 9);
        d.addProperty("groupId", 2);
        d.addProperty("userId", 1002);
        d.addProperty("trendsLabel", "签到");
        d.addProperty("content", "早");
        d.addProperty("isTop", 1);
        d.addProperty("isEssence", 1);
        backend.store.table("circle_dynamics").add(d);

        CircleSignInListActivity a = open(CircleSignInListActivity.class, circle(1, 2));
        View header = a.findViewById(R.id.vp_sign_in);
        assertEquals("07:30:00", text(header, R.id.tv_sign_in_time));
        RecyclerView rv = a.findViewById(R.id.rv_circle_sign_in);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        rv.getChildAt(0).findViewById(R.id.iv_more).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_items)).getChildAt(0).performClick();
        idle();
        // Refusal leaves the single post in the adapter, and the toast carries the permission
        // message.
        assertEquals("无权限", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((CircleDynamicAdapter) rv.getAdapter()).getList().size());
    }
}
