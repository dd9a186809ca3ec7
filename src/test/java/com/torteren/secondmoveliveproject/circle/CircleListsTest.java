/*
 * Tests the circle tabs of the main screen: joined, looked-at, recommended, edit-mode and created
 * circles. tab builds MainActivity, finds the ViewPager page whose fragment has the wanted type
 * and returns that fragment's view. row lays a list out and returns one item view, and clickRow
 * taps a row and returns the intent it started. The tests change store tables, then trigger a
 * reload by pull-to-refresh, load-more, a button or an EventBus event. They wait with settle
 * before checking counts, titles, toasts and intents. A change to the store shows only after such
 * a reload.
 */
package com.torteren.secondmoveliveproject.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.tencent.RxRetrofitHttp.EasyHttp;
import com.torteren.secondmoveliveproject.AppTest;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.MainActivity;
import com.torteren.secondmoveliveproject.activity.circle.CircleDetailActivity;
import com.torteren.secondmoveliveproject.activity.circle.CircleJoinActivity;
import com.torteren.secondmoveliveproject.activity.circle.CircleSearchActivity;
import com.torteren.secondmoveliveproject.bean.circle.CircleBean;
import com.torteren.secondmoveliveproject.bean.circle.CircleQuitEvent;
import com.torteren.secondmoveliveproject.activity.circle.CircleGuardListActivity;
import com.torteren.secondmoveliveproject.bean.circle.CircleRefreshListEvent;
import com.torteren.secondmoveliveproject.fragment.circle.CircleJoinFragment;
import com.torteren.secondmoveliveproject.fragment.circle.CircleListFragment;
import com.torteren.secondmoveliveproject.fragment.circle.CircleRecommendFragment;
import com.torteren.secondmoveliveproject.fragment.circle.CircleUpdateFragment;
import com.torteren.secondmoveliveproject.fragment.circle.MyCreateCircleFragment;
import com.torteren.secondmoveliveproject.adapter.circle.CreateCircleAdapter;
import com.torteren.secondmoveliveproject.activity.circle.CircleCreateActivity;
import com.torteren.secondmoveliveproject.activity.group.GroupJoinActivity;
import com.torteren.secondmoveliveproject.TXKit.chat.ChatActivity;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import org.robolectric.shadows.ShadowToast;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** The circle tabs of the main screen against the backend stand-in. */
public class CircleListsTest extends AppTest {
    /**
     * Set by tab and used by clickRow and by the intent checks, so each test must call tab first.
     */
    MainActivity main;

    /** Opens the main screen at the tab holding a fragment of the given type. */
    View tab(Class<? extends Fragment> type) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clears the intents started while the main screen was set up, so later checks see only
        // those caused by the test's taps.
        shadowOf(app).clearNextStartedActivities();
        ViewPager pager = main.findViewById(R.id.view_pager);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // Relies on getItem returning the fragment the pager actually shows, since requireView
            // is read from it.
            Fragment f = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i);
            if (type.isInstance(f)) {
                // Switches without smooth scrolling, then idles so the page's fragment gets its
                // view and runs its first load.
                pager.setCurrentItem(i, false);
                idle();
                return f.requireView();
            }
        }
        // No page holds a fragment of the requested type.
        throw new AssertionError(type);
    }

    /** Lets the refresh animation run, waits for the requests, then lets the finish animation end. */
    void settle() {
        // The first 3 s let the refresh animation start its request, idle runs the replies, and
        // the second 3 s let the finish animation end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    static View row(RecyclerView rv, int i) {
        // measure(0, 0) passes UNSPECIFIED specs of size 0. The fixed 1000×4000 layout then gives
        // room for the rows the tests read.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 4000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    static String title(RecyclerView rv, int i) {
        return ((TextView) row(rv, i).findViewById(R.id.tv_title)).getText().toString();
    }

    Intent clickRow(RecyclerView rv, int i) {
        // Returns null when the tap started nothing.
        row(rv, i).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    // C9: joined circles grid; a quit refreshes it and an empty list shows the search entry
    @Test
    public void joinedCircles() {
        View v = tab(CircleJoinFragment.class);
        RecyclerView rv = v.findViewById(R.id.rv_join);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("阿辰的摄影圈", title(rv, 0));
        assertEquals(View.GONE, v.findViewById(R.id.ll_search).getVisibility());
        Intent open = clickRow(rv, 0);
        assertEquals(CircleDetailActivity.class.getName(), open.getComponent().getClassName());
        // The circle id goes as a string extra, and the whole CircleBean goes as a serializable
        // extra.
        assertEquals("2", open.getStringExtra("circle_id"));
        assertEquals(2, ((CircleBean) open.getSerializableExtra("data")).getId());
        // a failed reload toasts and keeps the grid
        EasyHttp.getInstance().setBaseUrl(backend.baseUrl() + "gone/");
        ((SmartRefreshLayout) v.findViewById(R.id.rv_refresh_layout)).autoRefresh();
        // The pull-to-refresh goes to the gone/ path, which the backend answers with a 404. The
        // toast starts with the HTTP status, and the grid keeps its two items.
        settle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("HTTP 404"));
        assertEquals(2, rv.getAdapter().getItemCount());
        // Restores the base URL so later reloads reach the backend again.
        EasyHttp.getInstance().setBaseUrl(backend.baseUrl());

        // Keeps only user 1001's memberships with role 2, the role addCircle gives an owner. After
        // the quit event the joined grid reloads to zero items, and the search entry opens the
        // search screen.
        backend.store.table("circle_members").removeIf(m -> m.get("userId").getAsInt() == 1001 && m.get("role").getAsInt() != 2);
        EventBus.getDefault().post(new CircleQuitEvent(2, false));
        settle();
        assertEquals(0, rv.getAdapter().getItemCount());
        v.findViewById(R.id.ll_search).performClick();
        assertEquals(CircleSearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    // C10: circles looked at, newest first; opening a circle by id alone loads it and records the look
    @Test
    public void lookedAtCircles() {
        View v = tab(CircleListFragment.class);
        RecyclerView rv = v.findViewById(R.id.rv);
        assertEquals(2, rv.getAdapter().getItemCount());
        // The looked-at list is newest first, so its top title comes from the most recent look.
        assertEquals("阿辰的美食圈", title(rv, 0));

        // Opening circle 5 by id alone loads it and records a look. The next refresh therefore
        // puts it first and raises the count from 2 to 3.
        CircleDetailActivity detail = Robolectric.buildActivity(CircleDetailActivity.class,
                new Intent(app, CircleDetailActivity.class).putExtra("circle_id", "5")).setup().get();
        idle();
        assertEquals("木木的猫咪圈", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        // The guard entry passes on the bean loaded by id, so it carries id 5 even though only a
        // string id was given.
        detail.findViewById(R.id.tv_guard).performClick();
        Intent guard = shadowOf(detail).getNextStartedActivity();
        assertEquals(CircleGuardListActivity.class.getName(), guard.getComponent().getClassName());
        assertEquals(5, ((CircleBean) guard.getSerializableExtra("data")).getId());

        ((SmartRefreshLayout) v.findViewById(R.id.rv_refresh_layout)).autoRefresh();
        settle();
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("木木的猫咪圈", title(rv, 0));

        // Unknown id 99 only shows a toast. The activity is not inspected further.
        Robolectric.buildActivity(CircleDetailActivity.class, new Intent(app, CircleDetailActivity.class).putExtra("circle_id", "99")).setup();
        idle();
        assertEquals("圈子不存在", ShadowToast.getTextOfLatestToast());

        // 23 circles looked at: page 1 holds 20, load-more appends page 2
        for (int i = 100; i < 120; i++) {
            // Twenty more circles, each looked at by user 1001, bring the looks to 23. A page
            // holds 20.
            addCircle(i, 1002);
            JsonObject look = new JsonObject();
            look.addProperty("groupId", i);
            look.addProperty("userId", 1001);
            backend.store.table("circle_looks").add(look);
        }
        SmartRefreshLayout refresh = v.findViewById(R.id.rv_refresh_layout);
        refresh.autoRefresh();
        settle();
        // The first page stops at 20, and load-more appends the remaining 3.
        assertEquals(20, rv.getAdapter().getItemCount());
        loadMore(refresh);
        assertEquals(23, rv.getAdapter().getItemCount());
    }

    /** A copy of circle 3 under another id and owner, with the owner as its member. */
    void addCircle(int id, int owner) {
        // deepCopy keeps circle 3 in the store unchanged while the copy gets the new id and owner.
        JsonObject c = backend.store.find("circles", "id", 3).deepCopy();
        c.addProperty("id", id);
        c.addProperty("userId", owner);
        backend.store.table("circles").add(c);
        JsonObject m = new JsonObject();
        m.addProperty("groupId", id);
        m.addProperty("userId", owner);
        // Role 2 marks the owner's membership. The tests that remove memberships filter on this
        // value.
        m.addProperty("role", 2);
        backend.store.table("circle_members").add(m);
    }

    void loadMore(SmartRefreshLayout refresh) {
        ((OnLoadMoreListener) ReflectionHelpers.getField(refresh, "mLoadMoreListener")).onLoadMore(refresh);
        settle();
    }

    // C11: recommended circles in batches; select and join, card routing by isJoin, "换一批"
    @Test
    public void recommendedCircles() {
        View v = tab(CircleRecommendFragment.class);
        RecyclerView rv = v.findViewById(R.id.rv_recommend);
        assertEquals(4, rv.getAdapter().getItemCount());
        assertEquals("小鹿的读书圈", title(rv, 0));
        // With nothing selected, the join button starts no activity.
        v.findViewById(R.id.tv_join).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(CircleDetailActivity.class.getName(), clickRow(rv, 0).getComponent().getClassName());
        // Row 0 hides its select mark, and tapping it opens the circle's detail page instead.
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.iv_select).getVisibility());

        // 换一批 loads a batch of two. Only its second circle shows the pay tag.
        v.findViewById(R.id.tv_refresh).performClick();
        idle();
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("木木的猫咪圈", title(rv, 1));
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.tv_pay).getVisibility());
        assertEquals(View.VISIBLE, row(rv, 1).findViewById(R.id.tv_pay).getVisibility());
        // Selecting the paid circle and tapping join opens the join page for circle 5, where the
        // price is loaded and shown.
        row(rv, 1).findViewById(R.id.iv_select).performClick();
        v.findViewById(R.id.tv_join).performClick();
        Intent join = shadowOf(main).getNextStartedActivity();
        assertEquals(CircleJoinActivity.class.getName(), join.getComponent().getClassName());
        assertEquals("5", join.getStringExtra("circle_id"));
        CircleJoinActivity page = Robolectric.buildActivity(CircleJoinActivity.class, join).setup().get();
        idle();
        assertEquals("付费加入：50钻石/永久", ((TextView) page.findViewById(R.id.tv_price)).getText().toString());

        // a failed "换一批" keeps the list
        backend.store.find("users", "id", 1001).addProperty("token", "expired");
        // With user 1001's stored token changed, the batch request fails with the re-login toast,
        // and the two shown circles stay.
        v.findViewById(R.id.tv_refresh).performClick();
        idle();
        assertEquals("请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(2, rv.getAdapter().getItemCount());
    }

    // C12: joined circles in edit mode; only a member's quit (owner false) or a join refreshes it
    @Test
    public void updateGrid() {
        View v = tab(CircleUpdateFragment.class);
        RecyclerView rv = v.findViewById(R.id.recycler_view);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("阿辰的摄影圈", title(rv, 0));
        // Every row in this grid shows the edit overlay.
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.v_update).getVisibility());
        assertEquals(CircleDetailActivity.class.getName(), clickRow(rv, 1).getComponent().getClassName());

        backend.store.table("circle_members").removeIf(m -> m.get("userId").getAsInt() == 1001 && m.get("groupId").getAsInt() == 2);
        // A quit with the owner flag true is ignored: the grid still shows two items, even though
        // the membership of circle 2 was already removed.
        EventBus.getDefault().post(new CircleQuitEvent(1, true));
        settle();
        assertEquals(2, rv.getAdapter().getItemCount());
        // A quit with the owner flag false reloads the grid, which drops circle 2.
        EventBus.getDefault().post(new CircleQuitEvent(2, false));
        settle();
        assertEquals(1, rv.getAdapter().getItemCount());

        // With only owned memberships left, the refresh event empties the grid and shows the empty
        // view, which leads to search.
        backend.store.table("circle_members").removeIf(m -> m.get("userId").getAsInt() == 1001 && m.get("role").getAsInt() != 2);
        EventBus.getDefault().post(new CircleRefreshListEvent("3"));
        settle();
        assertEquals(View.VISIBLE, v.findViewById(R.id.empty_view).getVisibility());
        v.findViewById(R.id.empty_view).performClick();
        assertEquals(CircleSearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    // C13: my circles and group chats, then the create entry; a joined group chat opens the chat
    @Test
    public void createdCircles() {
        View v = tab(MyCreateCircleFragment.class);
        RecyclerView rv = v.findViewById(R.id.recycler_view);
        // last is the create entry's position. It is also used below to work out how many circles
        // to add.
        int last = rv.getAdapter().getItemCount() - 1; // the group area's seed adds its own group chats
        assertEquals("小鹿的读书圈", title(rv, 0));
        assertEquals(View.VISIBLE, row(rv, last).findViewById(R.id.ll_create).getVisibility());
        assertEquals(CircleDetailActivity.class.getName(), clickRow(rv, 0).getComponent().getClassName());
        // Row 1 is expected to be a joined group chat, so tapping it opens the chat with its id.
        Intent chat = clickRow(rv, 1);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("7", chat.getStringExtra("chatId"));
        row(rv, last).findViewById(R.id.ll_create).performClick();
        assertEquals(CircleCreateActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // a group chat not joined yet opens its join page by short id
        CircleBean group = new CircleBean();
        group.setType(2);
        group.setShortId(880502);
        CreateCircleAdapter adapter = (CreateCircleAdapter) rv.getAdapter();
        // A type 2 bean with only a short id goes to the top of the adapter's list, so the tap
        // routes to the group join page by that id.
        adapter.getList().add(0, group);
        adapter.notifyDataSetChanged();
        Intent join = clickRow(rv, 0);
        assertEquals(GroupJoinActivity.class.getName(), join.getComponent().getClassName());
        assertEquals("880502", join.getStringExtra("circle_id"));

        // 20 created: the create entry does not count, so load-more reaches the 21st
        for (int i = 100; i < 100 + 21 - last; i++) addCircle(i, 1001);
        SmartRefreshLayout refresh = v.findViewById(R.id.refresh_layout);
        refresh.autoRefresh();
        settle();
        assertEquals(21, adapter.getItemCount());
        // Load-more stays enabled after a full page of 20.
        assertTrue(ReflectionHelpers.<Boolean>getField(refresh, "mEnableLoadMore"));
        loadMore(refresh);
        assertEquals(22, adapter.getItemCount());
        // After load-more, the create entry is still last, at index 21.
        assertTrue(adapter.getList().get(21).isCreate());
    }

    // swiping across all the tabs and back while their lists load keeps every tab, which still reloads on events
    @Test
    public void swipeAcrossTabs() {
        tab(CircleJoinFragment.class);
        ViewPager pager = main.findViewById(R.id.view_pager);
        // Moves from the last page to the first without idling in between, so the tabs' loads are
        // still pending while the pages change.
        for (int i = pager.getAdapter().getCount() - 1; i >= 0; i--) pager.setCurrentItem(i, false);
        idle();
        RecyclerView rv = main.findViewById(R.id.rv_join);
        assertEquals(2, rv.getAdapter().getItemCount());
        // the joined and recommended tabs get new views without being destroyed, then reload on events
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof CircleJoinFragment || f instanceof CircleRecommendFragment)) continue;
            // Detaching and then attaching in separate commitNow transactions replaces the
            // fragment's view without destroying the fragment.
            main.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
            main.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
        }
        idle();
        // The grid is looked up again because the old view was replaced.
        rv = main.findViewById(R.id.rv_join);
        backend.store.table("circle_members").removeIf(m -> m.get("userId").getAsInt() == 1001 && m.get("groupId").getAsInt() == 2);
        EventBus.getDefault().post(new CircleRefreshListEvent("2"));
        settle();
        // The refresh event must reload the new view's grid, which now shows one item.
        assertEquals(1, rv.getAdapter().getItemCount());
    }
}
