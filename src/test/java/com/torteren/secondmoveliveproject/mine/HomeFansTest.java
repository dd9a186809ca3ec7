/*
 * Robolectric tests for the home screen's new-people and fans tabs and for two older home
 * fragments, all run against the test backend. Each test opens a tab through openTab, lays out its
 * RecyclerView with list so that view holders exist, reads row text with row, and pages through
 * loadMore. EasyHttp's base URL is global state shared by every later request in a test. Tests
 * that need a failed request therefore point it at an address they expect to refuse. Where later
 * steps must succeed, they restore backend.baseUrl() first.
 */
package com.torteren.secondmoveliveproject.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.torteren.backend.MineApi;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.PersonalDetailsActivity;
import com.torteren.secondmoveliveproject.activity.mine.HomeNewPeopleFragment;
import com.torteren.secondmoveliveproject.activity.mine.HomeNewPeopleFragmentCSSJ;
import com.torteren.secondmoveliveproject.activity.mine.HomeRecommendFragment;
import com.torteren.secondmoveliveproject.activity.mine.fragment.MyFansFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class HomeFansTest extends MineTest {
    /**
     * Without this layout the RecyclerView binds no view holders, and
     * findViewHolderForAdapterPosition in row would return null.
     */
    private RecyclerView list(View root, int id) {
        RecyclerView rv = root.findViewById(id);
        layout(rv);
        return rv;
    }

    /**
     * The position must be bound on screen after list or layout. Otherwise the holder is null and
     * this throws NullPointerException.
     */
    private String row(RecyclerView rv, int position, int id) {
        return text(rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id));
    }

    /** What a pull-up on the refresh layout does: its load-more listener runs. */
    private void loadMore(SmartRefreshLayout srl) {
        try {
            // SmartRefreshLayout keeps its load-more listener in a private field, so the test
            // reads it by reflection and calls it instead of simulating a drag. If the field is
            // renamed, the test fails with AssertionError rather than quietly skipping the load.
            java.lang.reflect.Field f = SmartRefreshLayout.class.getDeclaredField("mLoadMoreListener");
            f.setAccessible(true);
            ((com.scwang.smart.refresh.layout.listener.OnLoadMoreListener) f.get(srl)).onLoadMore(srl);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Runs idle() so that work posted by the listener has run before callers assert on the
        // adapter.
        idle();
    }

    // H5: the new-people tab lists the other gender, newest first, and pages on load-more
    @Test
    public void newPeopleTabPages() {
        HomeNewPeopleFragmentCSSJ f = openTab("新人", HomeNewPeopleFragmentCSSJ.class);
        RecyclerView rv = list(f.getView(), R.id.recy_viewFans);
        // The first page gives 10 rows. After the failed attempt, the next load-more adds 3, so
        // the count goes from 10 to 13.
        assertEquals(10, rv.getAdapter().getItemCount());
        assertEquals("嘉豪", row(rv, 0, R.id.tvNickName));
        assertEquals(View.GONE, f.getView().findViewById(R.id.recycler).getVisibility());
        SmartRefreshLayout srl = f.getView().findViewById(R.id.smartrefreshlayout_atten);
        EasyHttp.getInstance().setBaseUrl("http://127.0.0.1:1/");
        // The failed call must give its page back. If the page number advanced on failure, the
        // next successful call would skip a page and would not append rows 10 to 12.
        loadMore(srl); // fails, and gives its page back
        EasyHttp.getInstance().setBaseUrl(backend.baseUrl());
        List<String> told = new ArrayList<>();
        // The observer is registered only after the failed attempt, so told records just the
        // successful page.
        rv.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                told.add("inserted " + start + "+" + count);
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                told.add("changed " + start + "+" + count);
            }
        });
        loadMore(srl);
        assertEquals(13, rv.getAdapter().getItemCount());
        // Exactly one insert of 3 rows at position 10 and no change events are expected. A
        // notifyDataSetChanged would fire neither callback, leave told empty and fail this
        // assertion.
        assertEquals(List.of("inserted 10+3"), told);
    }

    // H5: a page that arrives after the tab's view is gone leaves the view alone
    @Test
    public void newPeopleAnswerAfterView() {
        HomeNewPeopleFragmentCSSJ f = openTab("新人", HomeNewPeopleFragmentCSSJ.class);
        // The visible hint is set and the fragment is detached at once, so anything answered
        // during idle() finds getView() null. The test passes as long as that neither throws nor
        // brings the view back.
        f.setUserVisibleHint(true);
        f.getParentFragmentManager().beginTransaction().detach(f).commitNow();
        idle();
        assertNull(f.getView());
    }

    // H5 and H6: a failed pull-to-refresh ends the spinner
    @Test
    public void failedRefreshEnds() {
        HomeNewPeopleFragmentCSSJ people = openTab("新人", HomeNewPeopleFragmentCSSJ.class);
        MyFansFragment fans = openTab("粉丝", MyFansFragment.class);
        EasyHttp.getInstance().setBaseUrl("http://127.0.0.1:1/");
        for (SmartRefreshLayout srl : new SmartRefreshLayout[] {people.getView().findViewById(R.id.smartrefreshlayout_atten),
                fans.getView().findViewById(R.id.smartrefreshlayout_fans)}) {
            srl.autoRefresh();
            // The clock is moved 3 s before and after idle() so the delayed parts of the refresh
            // run on the paused main looper. The state returns to None only if the fragment ended
            // the refresh after the failure.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals(RefreshState.None, srl.getState());
        }
    }

    // H5 error: a failed request shows the error view
    @Test
    public void newPeopleErrorView() {
        // The URL is broken before openTab so the very first load fails.
        EasyHttp.getInstance().setBaseUrl("http://127.0.0.1:1/");
        HomeNewPeopleFragmentCSSJ f = openTab("新人", HomeNewPeopleFragmentCSSJ.class);
        ViewGroup state = f.getView().findViewById(R.id.state_layout);
        // Child 1 of the state layout holds the error text. The test compares it with the retry
        // prompt.
        assertEquals("加载失败，点击重试", text(state.getChildAt(1)));
    }

    // H6: the fans tab lists my fans; follow back changes the store and the button; a row opens the profile
    @Test
    public void fansFollowAndProfile() {
        MyFansFragment f = openTab("粉丝", MyFansFragment.class);
        RecyclerView rv = list(f.getView(), R.id.recy_fansView);
        // There are three fans. Row 0 is already followed back, row 1 is not, and row 2 has no
        // signature and shows the fallback text.
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("已关注", row(rv, 0, R.id.tv_isGuanZhu));
        assertEquals("+关注", row(rv, 1, R.id.tv_isGuanZhu));
        assertEquals("这个人很懒，什么也没留下", row(rv, 2, R.id.tv_qianming));
        click(rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_isGuanZhu));
        // Rebinds the rows so the button text is read from a fresh bind, not from a view the click
        // handler may have set directly.
        layout(rv);
        assertEquals("已关注", row(rv, 1, R.id.tv_isGuanZhu));
        // The store itself must record the follow; a button that changed alone would fail here.
        assertTrue(MineApi.follows(backend.store, 1001, 102));
        // A tap on the whole row 0, not its button, must start PersonalDetailsActivity with that
        // user's id as the string extra userid.
        click(rv.findViewHolderForAdapterPosition(0).itemView);
        Intent next = shadowOf(f.getActivity()).getNextStartedActivity();
        assertEquals(PersonalDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("userid"));
    }

    // H6 error: with the server out of reach the fans tab shows its error view; retry reloads the fans
    @Test
    public void fansErrorView() {
        EasyHttp.getInstance().setBaseUrl("http://127.0.0.1:1/");
        MyFansFragment f = openTab("粉丝", MyFansFragment.class);
        ViewGroup state = f.getView().findViewById(R.id.state_layout);
        assertEquals("加载失败，点击重试", text(state.getChildAt(1)));
        EasyHttp.getInstance().setBaseUrl(backend.baseUrl());
        click(state.getChildAt(1));
        assertEquals(3, list(f.getView(), R.id.recy_fansView).getAdapter().getItemCount());
    }

    // H11: the older recommend and new-people fragments list people from their endpoints
    @Test
    public void olderHomeFragments() {
        // Both fragments are added to one bare activity in android.R.id.content rather than
        // through openTab. Each list is found under its own fragment's view, so the shared id
        // recy_viewFans does not clash.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeRecommendFragment rec = new HomeRecommendFragment();
        HomeNewPeopleFragment np = new HomeNewPeopleFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, rec).add(android.R.id.content, np).commitNow();
        idle();
        RecyclerView a = list(rec.getView(), R.id.recy_viewFans), b = list(np.getView(), R.id.recy_viewFans);
        assertEquals("阿辰", row(a, 0, R.id.tvNickName));
        assertEquals("嘉豪", row(b, 0, R.id.tvNickName));
        assertNotNull(rec.getView());
    }
}
