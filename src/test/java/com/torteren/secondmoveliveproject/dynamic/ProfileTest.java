/*
 * Opens the profile screen under Robolectric for another user, for the signed-in user or for an
 * unknown id, then reads its two pager tabs and checks them against the rows held in
 * backend.store. Every test goes through open(), tab() and list()/row(): open builds the activity
 * and lets queued work settle, tab pulls a fragment out of the pager adapter, and list forces a
 * layout so that row() can find view holders. Tests that replace a backend route with
 * backend.route call DynamicApi.register(backend) afterwards, inside a finally block wherever a
 * failing assertion could skip that call. list, row, postsFail and loadMoreOn are static so that
 * other test classes can reuse them.
 */
package com.torteren.secondmoveliveproject.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.torteren.backend.ApiError;
import com.torteren.backend.DynamicApi;
import com.tencent.imsdk.v2.V2TIMManager;
import com.torteren.secondmoveliveproject.AppTest;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.TXKit.chat.ChatActivity;
import com.torteren.secondmoveliveproject.activity.DynamicDetailsActivity;
import com.torteren.secondmoveliveproject.activity.PersonalDetailsActivity;
import com.torteren.secondmoveliveproject.activity.circle.CircleDetailActivity;
import com.torteren.secondmoveliveproject.adapter.FragmentListPagerAdapter;
import com.torteren.secondmoveliveproject.bean.BaseObjectBean;
import com.torteren.secondmoveliveproject.bean.IMGifsListDataBean;
import com.torteren.secondmoveliveproject.dialog.MoreSettingsDialog;
import com.torteren.secondmoveliveproject.fragment.PersonalDynamicFragment;
import com.torteren.secondmoveliveproject.fragment.homeTwo.PersonalDataFragment;
import com.torteren.secondmoveliveproject.viewmodel.ChatViewModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/** The profile screen: data tab and posts tab from the backend stand-in. */
public class ProfileTest extends AppTest {
    /**
     * Sets "isSelfOrOther" to "self" when userid is null and to "other" otherwise, and adds
     * "userid" only for another user, because a self profile must arrive without it. After the
     * full setup it idles twice, so that work queued during the first pass also runs before tests
     * read the nickname or the tabs.
     */
    private PersonalDetailsActivity open(String userid) {
        Intent i = new Intent(app, PersonalDetailsActivity.class).putExtra("isSelfOrOther", userid == null ? "self" : "other");
        if (userid != null) i.putExtra("userid", userid);
        PersonalDetailsActivity a = Robolectric.buildActivity(PersonalDetailsActivity.class, i).setup().get();
        idle();
        idle();
        return a;
    }

    /**
     * Returns the fragment the pager adapter holds at index i, where 0 is the data tab and 1 the
     * posts tab. The cast is unchecked, so a wrong type fails only where the caller assigns the
     * result. It throws NullPointerException when the pager has no adapter, as happens for an
     * unknown user.
     */
    private <T extends Fragment> T tab(PersonalDetailsActivity a, int i) {
        ViewPager pager = a.findViewById(R.id.view_pager);
        @SuppressWarnings("unchecked") T f = (T) ((FragmentListPagerAdapter) pager.getAdapter()).getItem(i);
        return f;
    }

    /**
     * Measures the list at an exact 1080 px width and at most 20000 px height, then lays it out at
     * its measured height, so the RecyclerView binds holders for every row that fits. Without this
     * pass a test has no holders and row() finds nothing.
     */
    public static RecyclerView list(View root, int id) {
        RecyclerView rv = root.findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv;
    }

    /**
     * Throws NullPointerException when pos has no bound holder, for instance when list() was not
     * called first or the row lies below the laid-out height.
     */
    public static View row(RecyclerView rv, int pos) {
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    // P1 + P10: another user's profile (as opened from the leaderboard, fans and comments) shows both tabs
    @Test
    public void otherProfileShowsDataAndPosts() {
        PersonalDetailsActivity a = open("1002");
        assertEquals("阿辰", ((TextView) a.findViewById(R.id.tv_nick)).getText().toString());
        assertEquals("other", a.accessType);
        assertEquals(1, a.sex);
        assertEquals(2, ((ViewPager) a.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertTrue(tab(a, 0) instanceof PersonalDataFragment);
        assertTrue(tab(a, 1) instanceof PersonalDynamicFragment);
    }

    // P2: the data tab: info rows, gift wall, badges, copy account
    @Test
    public void dataTabShowsInfoGiftsAndBadges() {
        View v = tab(open("1002"), 0).requireView();
        RecyclerView info = list(v, R.id.recy_info);
        // Info row 0 carries the account with an "ID:" prefix, and the copy action below puts only
        // the number on the clipboard.
        assertEquals("ID:100002", ((TextView) row(info, 0)).getText().toString());
        assertEquals("男·24岁", ((TextView) row(info, 1)).getText().toString());
        assertEquals("学历: 硕士", text(v, R.id.tvEducation));
        RecyclerView gifts = list(v, R.id.recyc_liwu_view);
        assertEquals(1, gifts.getAdapter().getItemCount());
        assertEquals("x2", text(row(gifts, 0), R.id.tv_giftNum));
        RecyclerView auth = list(v, R.id.recyclerviewAuth);
        assertEquals(2, auth.getAdapter().getItemCount());
        assertEquals("实名认证", text(row(auth, 0), R.id.tvAuthName));
        assertEquals(View.GONE, v.findViewById(R.id.cl_circle).getVisibility());

        v.findViewById(R.id.tvCopyAccount).performClick();
        assertEquals("100002", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        assertEquals("账号已复制", ShadowToast.getTextOfLatestToast());

        // a profile holding only a circle id: the card comes from the circle tables, isJoin from the viewer's membership
        backend.store.find("profiles", "userId", 1002).addProperty("minGroupId", "1");
        // The activity is reopened because the first one had already read the profile before
        // minGroupId was added.
        PersonalDetailsActivity a = open("1002");
        View card = tab(a, 0).requireView();
        assertEquals("小鹿的读书圈", text(card, R.id.tv_circle_nick));
        assertEquals("3条帖子", text(card, R.id.tv_circle_dynamic));
        card.findViewById(R.id.cl_circle).performClick();
        assertEquals(CircleDetailActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void giftWallErrorShowsMessage() {
        // Every gift-wall request now fails with ApiError code 1, and the toast must show that
        // error's message.
        backend.route(BaseNetWorkAllApi.APP_getTgiftQiang, r -> {
            throw new ApiError(1, "资料加载失败");
        });
        try {
            View v = tab(open("1002"), 0).requireView();
            assertEquals("资料加载失败", ShadowToast.getTextOfLatestToast());
            assertEquals(0, list(v, R.id.recyc_liwu_view).getAdapter().getItemCount());
            v.findViewById(R.id.tvCopyAccount).performClick(); // no account to copy
            // The latest toast is still the load error, so the copy click produced no success
            // toast.
            assertEquals("资料加载失败", ShadowToast.getTextOfLatestToast());
        } finally {
            DynamicApi.register(backend);
        }
    }

    // P1: a self profile arrives without "userid" and opens the signed-in user
    @Test
    public void selfProfileWithoutUserid() {
        PersonalDetailsActivity a = open(null);
        assertEquals("self", a.accessType);
        assertEquals("1001", a.userid);
        assertEquals("小鹿", ((TextView) a.findViewById(R.id.tv_nick)).getText().toString());
        View posts = tab(a, 1).requireView();
        // On the own profile the unlock entry is hidden and both of the user's posts are listed.
        assertEquals(View.GONE, posts.findViewById(R.id.tv_unlock).getVisibility());
        RecyclerView rv = list(posts, R.id.recyview_dynamicList);
        assertEquals(2, rv.getAdapter().getItemCount());
        // own posts offer the more menu, not chat
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.rl_moreOnclick).getVisibility());
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.rl_chatLL).getVisibility());
        // and the own avatar opens the own profile
        row(rv, 0).findViewById(R.id.image_heard).performClick();
        assertEquals("self", shadowOf(a).getNextStartedActivity().getStringExtra("isSelfOrOther"));
    }

    /** Makes the posts endpoint drop the connection, as a network failure does. */
    static void postsFail() {
        // The handler throws a plain IllegalStateException instead of an ApiError, so the request
        // fails with no backend code or message. Callers must put the normal route back with
        // DynamicApi.register(backend).
        backend.route(BaseNetWorkAllApi.APP_getTdongtai, r -> {
            throw new IllegalStateException("down");
        });
    }

    // P3: a failed load shows the error view; its retry loads the posts
    @Test
    public void postsRetryAfterFailure() {
        postsFail();
        View posts;
        try {
            posts = tab(open(null), 1).requireView();
        } finally {
            // The route is restored as soon as the tab is built and before the retry, so the retry
            // reaches the normal handler.
            DynamicApi.register(backend);
        }
        // The retry view is looked up as child 1 of state_layout, so changing that layout's child
        // order breaks this lookup.
        TextView retry = (TextView) ((ViewGroup) posts.findViewById(R.id.state_layout)).getChildAt(1);
        assertEquals("加载失败，点击重试", retry.getText().toString());
        retry.performClick();
        idle();
        assertEquals(2, list(posts, R.id.recyview_dynamicList).getAdapter().getItemCount());
    }

    @Test
    public void unknownUserShowsMessageAndNoTabs() {
        // No user row exists for 999, so the pager is left without an adapter and tab() cannot be
        // used here.
        PersonalDetailsActivity a = open("999");
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
        assertNull(((ViewPager) a.findViewById(R.id.view_pager)).getAdapter());
    }

    // P3: a stranger's posts: preview of 3, like changes the stored count, chat entry
    @Test
    public void strangerPostsPreviewLikeAndChat() {
        PersonalDetailsActivity a = open("1002");
        View posts = tab(a, 1).requireView();
        assertEquals(View.VISIBLE, posts.findViewById(R.id.tv_unlock).getVisibility());
        RecyclerView rv = list(posts, R.id.recyview_dynamicList);
        // A stranger's list is capped at a preview of 3 rows, and the unlock entry above it is
        // visible.
        assertEquals(3, rv.getAdapter().getItemCount());
        View first = row(rv, 0);
        assertEquals("找人一起看电影", text(first, R.id.message_item));
        assertEquals("1", text(first, R.id.tv_dianZan));

        // Liking row 0, which is post 4, raises its stored givenum from 1 to 2. The list is
        // fetched again through list() so that the rebound row is read, and it now shows "2".
        first.findViewById(R.id.ll_dianZan).performClick();
        idle();
        assertEquals(2, backend.store.find("dynamics", "id", 4).get("givenum").getAsInt());
        assertEquals("2", text(row(list(posts, R.id.recyview_dynamicList), 0), R.id.tv_dianZan));

        // Clears the intents recorded so far, so that the getNextStartedActivity call below
        // returns the chat intent.
        shadowOf(app).clearNextStartedActivities();
        // Post 3 is deleted from the table before row 1 is liked, so the like fails with the
        // not-found toast and the row keeps its count of "0".
        backend.store.table("dynamics").removeIf(d -> d.get("id").getAsInt() == 3);
        row(list(posts, R.id.recyview_dynamicList), 1).findViewById(R.id.ll_dianZan).performClick();
        idle();
        assertEquals("动态不存在", ShadowToast.getTextOfLatestToast());
        assertEquals("0", text(row(list(posts, R.id.recyview_dynamicList), 1), R.id.tv_dianZan));

        posts.findViewById(R.id.tv_unlock).performClick();
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is opened with the IM id "im1002" of user 1002.
        assertEquals("im1002", chat.getStringExtra("chatId"));
    }

    @Test
    public void sameSexAndBlacklistBlockChat() {
        // With "im1002" in the first relation list, the posts tab hides the unlock entry and lists
        // all 4 posts instead of the 3-post preview. The lists are emptied right afterwards
        // because this manager is reached through a static accessor and keeps them for the next
        // open.
        V2TIMManager.getFriendshipManager().setRelations(Collections.singletonList("im1002"), Collections.emptyList(), Collections.emptyList());
        View posts = tab(open("1002"), 1).requireView();
        assertEquals(View.GONE, posts.findViewById(R.id.tv_unlock).getVisibility());
        assertEquals(4, list(posts, R.id.recyview_dynamicList).getAdapter().getItemCount());
        V2TIMManager.getFriendshipManager().setRelations(Collections.emptyList(), Collections.emptyList(), Collections.emptyList());

        PersonalDetailsActivity a = open("1003");
        // User 1003's unlock tap must be refused with a toast. Clearing the recorded intents first
        // makes the null check below meaningful.
        shadowOf(app).clearNextStartedActivities();
        tab(a, 1).requireView().findViewById(R.id.tv_unlock).performClick();
        assertEquals("同性之间,禁止交流", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    // P2: a gift wall answer that arrives after the profile was left changes nothing
    @Test
    public void dataTabAnswerAfterLeaving() throws Exception {
        // asked signals that the request has reached the route handler. hold keeps the handler
        // blocked until the activity is destroyed, and then the handler throws a load error.
        CountDownLatch asked = new CountDownLatch(1), hold = new CountDownLatch(1);
        backend.route(BaseNetWorkAllApi.APP_getTgiftQiang, r -> {
            asked.countDown();
            try {
                hold.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            throw new ApiError(1, "资料加载失败");
        });
        try {
            ActivityController<PersonalDetailsActivity> c = Robolectric.buildActivity(PersonalDetailsActivity.class,
                    new Intent(app, PersonalDetailsActivity.class).putExtra("userid", "1002").putExtra("isSelfOrOther", "other")).setup();
            // The handler blocks on hold, so it must run off the main thread, or this loop could
            // never proceed. The loop idles the main looper and sleeps 5 ms per round, for at most
            // 2000 rounds (about 10 s), until the request arrives. The assertion after it fails if
            // the request never did.
            for (int i = 0; i < 2000 && asked.getCount() > 0; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(5);
            }
            assertEquals(0, asked.getCount());
            // The activity is paused, stopped and destroyed before hold is released, so the error
            // answer reaches a screen that is already gone. The test passes when that delivery and
            // the idle after it throw nothing.
            c.pause().stop().destroy();
            hold.countDown();
            idle();
        } finally {
            // Counting down a latch that is already at zero does nothing, so repeating it here
            // only matters when an assertion failed, and it keeps the handler thread from waiting
            // forever.
            hold.countDown();
            DynamicApi.register(backend);
        }
    }

    // P3: page 1 replaces, later pages append; load-more stays on only after a full page
    @Test
    public void pagingAppendsAndStopsAfterShortPage() throws Exception {
        // Ten copies of post 6 with ids 100 to 109 raise the signed-in user's posts from 2 to 12,
        // so page one holds 10 posts and page two holds the remaining 2.
        for (int i = 0; i < 10; i++) {
            com.google.gson.JsonObject d = backend.store.find("dynamics", "id", 6).deepCopy();
            d.addProperty("id", 100 + i);
            backend.store.table("dynamics").add(d);
        }
        PersonalDetailsActivity a = open(null);
        PersonalDynamicFragment f = tab(a, 1);
        com.scwang.smart.refresh.layout.SmartRefreshLayout sr = a.findViewById(R.id.sr_view);
        assertEquals(10, list(f.requireView(), R.id.recyview_dynamicList).getAdapter().getItemCount());
        assertTrue(loadMoreOn(sr));
        postsFail(); // a failed load-more gives its page back
        f.loadMore();
        idle();
        DynamicApi.register(backend);
        f.loadMore();
        idle();
        // Ending at 12 rather than 10 shows that the failed call did not advance the page number,
        // since a skipped page two would have left page three empty.
        assertEquals(12, list(f.requireView(), R.id.recyview_dynamicList).getAdapter().getItemCount());
        // The second page brought 2 posts, fewer than 10, so load-more has been switched off.
        assertFalse(loadMoreOn(sr));
        // refreshData reloads page one, and its 10 posts replace the list instead of being
        // appended.
        f.refreshData();
        idle();
        assertEquals(10, list(f.requireView(), R.id.recyview_dynamicList).getAdapter().getItemCount());
    }

    static boolean loadMoreOn(com.scwang.smart.refresh.layout.SmartRefreshLayout sr) throws Exception {
        // Reads SmartRefreshLayout's private mEnableLoadMore flag by reflection, because the test
        // needs to know whether load-more is switched on.
        Field f = com.scwang.smart.refresh.layout.SmartRefreshLayout.class.getDeclaredField("mEnableLoadMore");
        f.setAccessible(true);
        return f.getBoolean(sr);
    }

    // P3: pin an own post from its more menu; the reload shows it first
    @Test
    public void pinOwnPostMovesItFirst() {
        View posts = tab(open(null), 1).requireView();
        RecyclerView rv = list(posts, R.id.recyview_dynamicList);
        // Before pinning, row 0 shows the second post and row 1 holds post 5.
        assertEquals("第二条动态", text(row(rv, 0), R.id.message_item));
        row(rv, 1).findViewById(R.id.rl_moreOnclick).performClick();
        View menu = ShadowDialog.getLatestDialog().findViewById(R.id.ll_items);
        // The first entry of the more menu is the pin action. Clicking it stores isTop 2 on post
        // 5, and the reload lists that post first.
        assertEquals("置顶", ((TextView) ((android.view.ViewGroup) menu).getChildAt(0)).getText().toString());
        ((android.view.ViewGroup) menu).getChildAt(0).performClick();
        idle();
        assertEquals(2, backend.store.find("dynamics", "id", 5).get("isTop").getAsInt());
        assertEquals("第一条动态", text(row(list(posts, R.id.recyview_dynamicList), 0), R.id.message_item));
    }

    // P3: gift send from the dialog; an empty balance shows the balance alert
    @Test
    public void giftSendAndBalanceAlert() throws Exception {
        PersonalDynamicFragment f = tab(open("1002"), 1);
        IMGifsListDataBean.DataBean.GiftListBean rose = new Gson().fromJson("{\"id\":1,\"name\":\"玫瑰\",\"price\":10}",
                IMGifsListDataBean.DataBean.GiftListBean.class);
        // offerGift puts the gift into the fragment's view model, whose observer shows the gift
        // dialog that getLatestDialog returns.
        offerGift(f, rose);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_send).performClick();
        idle();
        // After one send of the 10-diamond gift, the stored balance reads "510" and a second gift
        // record exists.
        assertEquals("510", backend.store.find("users", "id", 1001).get("diamonds").getAsString());
        assertEquals(2, backend.store.table("gift_records").size());

        // With a stored balance of "0", the same send opens an AlertDialog instead of sending.
        backend.store.find("users", "id", 1001).addProperty("diamonds", "0");
        offerGift(f, rose);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_send).performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @SuppressWarnings("unchecked")
    private static void offerGift(PersonalDynamicFragment f, IMGifsListDataBean.DataBean.GiftListBean gift) throws Exception {
        // Reads the fragment's private chatViewModel field by reflection. setValue on its gift
        // LiveData must be called on the main thread, where Robolectric tests run, and it reaches
        // active observers synchronously.
        Field vm = PersonalDynamicFragment.class.getDeclaredField("chatViewModel");
        vm.setAccessible(true);
        BaseObjectBean<IMGifsListDataBean.DataBean.GiftListBean> b = new BaseObjectBean<>();
        b.data = gift;
        ((ChatViewModel) vm.get(f)).getGiftLiveData().setValue(b);
    }
}
