/*
 * Tests the post rows of two adapters. The profile screen's posts tab is opened for user 1002
 * viewed as a stranger. The posts fragments of variants 2 and 3 are added directly to a plain
 * host. Hearts, likes and failed loads go through the test backend, whose store tests edit before
 * or during a load. Clicks are checked through toasts, stored rows, row visibility and the intents
 * the host started.
 */
package com.torteren.secondmoveliveproject.dynamic;

import static com.torteren.secondmoveliveproject.dynamic.ProfileTest.list;
import static com.torteren.secondmoveliveproject.dynamic.ProfileTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.torteren.secondmoveliveproject.AppTest;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.DynamicDetailsActivity;
import com.torteren.secondmoveliveproject.activity.PersonalDetailsActivity;
import com.torteren.secondmoveliveproject.bean.GetOtherUserDataBean;
import com.torteren.backend.DynamicApi;
import com.torteren.secondmoveliveproject.fragment.PersonalDynamicFragment2;
import com.torteren.secondmoveliveproject.fragment.PersonalDynamicFragment3;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Post rows of DynamicListAdapter (profile posts tab) and DynamicAdapter (posts fragment variant 3). */
public class FeedTest extends AppTest {
    /**
     * Kept so tests can reach its fragments and read the intents it started.
     */
    private PersonalDetailsActivity profile;

    private RecyclerView posts() {
        // Viewing 1002 as "other" gives rows that offer a heart instead of chat.
        Intent i = new Intent(app, PersonalDetailsActivity.class).putExtra("userid", "1002").putExtra("isSelfOrOther", "other");
        profile = Robolectric.buildActivity(PersonalDetailsActivity.class, i).setup().get();
        idle();
        idle();
        // The fragment at index 1 is the posts tab, and its list holds the profile's posts.
        return list(profile.getSupportFragmentManager().getFragments().get(1).requireView(), R.id.recyview_dynamicList);
    }

    // P6: heart a stranger, then every row of that user offers chat
    @Test
    public void heartSwitchesRowsToChat() {
        RecyclerView rv = posts();
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.rlHeart).getVisibility());
        assertEquals("聊搭子", text(row(rv, 0), R.id.tv_recommend));
        // One stored beckoning changes every row by that author. Row 2 now offers chat and no
        // heart.
        row(rv, 0).findViewById(R.id.rlHeart).performClick();
        idle();
        assertEquals("心动成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, backend.store.table("beckonings").size());
        rv = list(profile.getSupportFragmentManager().getFragments().get(1).requireView(), R.id.recyview_dynamicList);
        assertEquals(View.VISIBLE, row(rv, 2).findViewById(R.id.tvChat).getVisibility());
        assertEquals(View.GONE, row(rv, 2).findViewById(R.id.rlHeart).getVisibility());

        // the heart is kept: a reload shows chat
        rv = posts();
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.rlHeart).getVisibility());
    }

    @Test
    public void heartSentMeanwhileIsRefused() {
        RecyclerView rv = posts();
        // The beckoning is added after the list loaded, so the row still shows a heart. The
        // backend then refuses the heart, and the row keeps it.
        backend.store.table("beckonings").add(new Gson().fromJson("{\"userId\":1001,\"targetId\":1002}", com.google.gson.JsonObject.class));
        row(rv, 0).findViewById(R.id.rlHeart).performClick();
        idle();
        assertEquals("已经心动过了", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.rlHeart).getVisibility());
    }

    // P6: row text opens the post's details, the avatar opens its author's profile
    @Test
    public void rowOpensDetailsAndAuthor() {
        RecyclerView rv = posts();
        // Drops the intents started while the profile was set up, so the next intent read is the
        // one from the click.
        shadowOf(app).clearNextStartedActivities();
        row(rv, 1).findViewById(R.id.message_item).performClick();
        Intent details = shadowOf(profile).getNextStartedActivity();
        assertEquals(DynamicDetailsActivity.class.getName(), details.getComponent().getClassName());
        // Row 1 is post 3, passed to details as the string "dongtaiId".
        assertEquals("3", details.getStringExtra("dongtaiId"));
        row(rv, 1).findViewById(R.id.image_heard).performClick();
        Intent author = shadowOf(profile).getNextStartedActivity();
        assertEquals("1002", author.getStringExtra("userid"));
        assertEquals("other", author.getStringExtra("isSelfOrOther"));
    }

    // P6: a row reused for a post with a head frame and medal shows both again
    @Test
    public void reusedRowShowsFrameAndMedal() {
        // Only post 3, which is row 1, gets a frame and a medal. Row 0 starts without them.
        backend.store.find("dynamics", "id", 3).addProperty("toushi", "img/frame.png");
        backend.store.find("dynamics", "id", 3).addProperty("medal", "img/medal.png");
        RecyclerView rv = posts();
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(0);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.iv_headFram).getVisibility());
        // Binding post 3 into row 0's holder has to make the hidden frame and medal visible again.
        // Otherwise a reused row would keep row 0's GONE state.
        rv.getAdapter().onBindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.iv_headFram).getVisibility());
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.iv_GuiZU_image).getVisibility());
    }

    // P6 (DynamicAdapter in posts variant 3): like and open details
    @Test
    public void dynamicAdapterLikeAndDetails() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PersonalDynamicFragment3 f = new PersonalDynamicFragment3();
        Bundle args = new Bundle();
        args.putString("userId", "1001");
        // The "data" bean describes user 1001. With it, variant 3 shows 1001's posts, the newest
        // first being post 6.
        args.putSerializable("data", new Gson().fromJson("{\"id\":1001,\"tengxuncode\":\"im1001\",\"sex\":2}", GetOtherUserDataBean.DataBean.class));
        f.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        idle();
        idle();
        RecyclerView rv = list(f.requireView(), R.id.recyview_dynamicList);
        assertEquals("第二条动态", text(row(rv, 0), R.id.message_item));
        // The like raises post 6's stored givenum to 1, and the re-found row shows "1".
        row(rv, 0).findViewById(R.id.ll_dianZan).performClick();
        idle();
        assertEquals(1, backend.store.find("dynamics", "id", 6).get("givenum").getAsInt());
        assertEquals("1", text(row(list(f.requireView(), R.id.recyview_dynamicList), 0), R.id.tv_dianZan));
        shadowOf(app).clearNextStartedActivities();
        row(rv, 0).findViewById(R.id.message_item).performClick();
        assertEquals("6", shadowOf(host).getNextStartedActivity().getStringExtra("dongtaiId"));
    }

    /**
     * With null data no "data" argument is set, which leaves the fragment with only a user id.
     */
    private Bundle postsOf(String userId, String data) {
        Bundle args = new Bundle();
        args.putString("userId", userId);
        if (data != null) args.putSerializable("data", new Gson().fromJson(data, GetOtherUserDataBean.DataBean.class));
        return args;
    }

    // P3 variants 2 and 3: a failed load shows the error view; its retry loads the posts
    @Test
    public void variantsRetryAfterFailure() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PersonalDynamicFragment2 two = new PersonalDynamicFragment2();
        PersonalDynamicFragment3 three = new PersonalDynamicFragment3();
        two.setArguments(postsOf("1001", null));
        three.setArguments(postsOf("1001", null));
        // Posts fail while the fragments are added. The finally block registers the working API
        // again, even if the commit throws, so the retry can succeed.
        ProfileTest.postsFail();
        try {
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, two).add(android.R.id.content, three).commitNow();
            idle();
        } finally {
            DynamicApi.register(backend);
        }
        for (Fragment f : new Fragment[] {two, three}) {
            // The retry text is the state layout's second child, and each variant has its own.
            TextView retry = (TextView) ((ViewGroup) f.requireView().findViewById(R.id.state_layout)).getChildAt(1);
            assertEquals("加载失败，点击重试", retry.getText().toString());
            retry.performClick();
        }
        idle();
        // Variant 2 lists into recycler_view and variant 3 into recyview_dynamicList, and each
        // shows 1001's two posts after its retry.
        assertEquals(2, list(two.requireView(), R.id.recycler_view).getAdapter().getItemCount());
        assertEquals(2, list(three.requireView(), R.id.recyview_dynamicList).getAdapter().getItemCount());
    }

    // P3 variant 3: while chat with the author is locked, one post shows and no more pages load
    @Test
    public void variantThreeLockedShowsOne() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PersonalDynamicFragment3 f = new PersonalDynamicFragment3();
        // User 1002 with sex 1 makes chat with the author locked for the signed-in user.
        f.setArguments(postsOf("1002", "{\"id\":1002,\"tengxuncode\":\"im1002\",\"sex\":1}"));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        idle();
        idle();
        // While locked, the unlock prompt shows, only one post is listed, and load-more is turned
        // off, so paging cannot bring more.
        assertEquals(View.VISIBLE, f.requireView().findViewById(R.id.tv_unlock).getVisibility());
        assertEquals(1, list(f.requireView(), R.id.recyview_dynamicList).getAdapter().getItemCount());
        assertFalse(ProfileTest.loadMoreOn(f.requireView().findViewById(R.id.smartrefreshlayout)));
    }
}
