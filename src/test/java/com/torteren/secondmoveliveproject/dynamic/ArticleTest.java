/*
 * Checks the articles list as the main screen's articles tab and as a page of a plain ViewPager. A
 * like or unlike on a row goes to the test backend's "articles" table and is shown in the row's
 * count. A posted ArticleRefreshEvent updates a row in place. With a "userId" argument the
 * fragment shows only that user's articles. If the network fails, the empty/state layout replaces
 * the list.
 */
package com.torteren.secondmoveliveproject.dynamic;

import static com.torteren.secondmoveliveproject.dynamic.ProfileTest.list;
import static com.torteren.secondmoveliveproject.dynamic.ProfileTest.row;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.tencent.RxRetrofitHttp.EasyHttp;
import com.torteren.secondmoveliveproject.AppTest;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.MainActivity;
import com.torteren.secondmoveliveproject.adapter.FragmentListPagerAdapter;
import com.torteren.secondmoveliveproject.bean.DynamicBean;
import com.torteren.secondmoveliveproject.event.ArticleRefreshEvent;
import com.torteren.secondmoveliveproject.fragment.ArticleFragment;
import com.torteren.secondmoveliveproject.fragment.RankTest;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The articles tab: list, like and unlike, refresh event; as a profile page filtered by user. */
public class ArticleTest extends AppTest {
    private View articlesTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Selects the articles tab through the shared tab helper, then idles so the first page
        // loads before the view is returned.
        ArticleFragment f = RankTest.mainTab(main, ArticleFragment.class);
        idle();
        idle();
        return f.requireView();
    }

    // P5: articles newest first; like then unlike changes the stored count; an event replaces a row
    @Test
    public void listLikeUnlikeAndRefreshEvent() {
        View v = articlesTab();
        RecyclerView rv = list(v, R.id.recycler_view);
        // Three articles, newest first, so the stored article with id 1 is the last row, at
        // position 2.
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("旅行笔记", text(row(rv, 2), R.id.tv_title));
        // The like raises the stored laudCount from 4 to 5. A second click on the same row unlikes
        // and brings it back to 4.
        row(rv, 2).findViewById(R.id.ll_laud).performClick();
        idle();
        assertEquals(5, backend.store.find("articles", "id", 1).get("laudCount").getAsInt());
        // The list is looked up again after each idle, so the count is read from the current view.
        assertEquals("5", text(row(list(v, R.id.recycler_view), 2), R.id.tv_laud));
        row(list(v, R.id.recycler_view), 2).findViewById(R.id.ll_laud).performClick();
        idle();
        assertEquals(4, backend.store.find("articles", "id", 1).get("laudCount").getAsInt());
        assertEquals("4", text(row(list(v, R.id.recycler_view), 2), R.id.tv_laud));

        // The event carries position -1, and row 2 is still updated, so the row is found by the
        // bean's id, 1.
        EventBus.getDefault().post(new ArticleRefreshEvent(-1, new DynamicBean(1, "旅行笔记(改)", "", 0, 9)));
        assertEquals("旅行笔记(改)", text(row(list(v, R.id.recycler_view), 2), R.id.tv_title));
    }

    @Test
    public void networkErrorShowsEmptyLayout() {
        // The base URL is changed on the shared EasyHttp instance, so the load fails and the tab
        // switches to its state layout.
        EasyHttp.getInstance().setBaseUrl("http://127.0.0.1:9/");
        View v = articlesTab();
        assertEquals(View.GONE, v.findViewById(R.id.refresh_layout).getVisibility());
        assertEquals(View.VISIBLE, v.findViewById(R.id.state_layout).getVisibility());
    }

    // P10 + P5: FragmentListPagerAdapter pages a profile's articles ("userId"); first page of a legacy pager
    @Test
    public void listPagerHoldsProfileArticles() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(host);
        // The pager gets a generated id so the fragment pager adapter has a container id for the
        // fragments it adds.
        pager.setId(View.generateViewId());
        host.setContentView(pager);
        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(host.getSupportFragmentManager());
        ArticleFragment articles = new ArticleFragment();
        Bundle args = new Bundle();
        // "userId" 1002 filters the list down to that user's single article.
        args.putString("userId", "1002");
        articles.setArguments(args);
        adapter.addFragment(articles);
        adapter.addFragment(new Fragment());
        pager.setAdapter(adapter);
        idle();
        idle();
        // A plain Fragment fills the second page, so the adapter counts two pages.
        assertEquals(2, adapter.getCount());
        RecyclerView rv = list(articles.requireView(), R.id.recycler_view);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("在大理的三天", text(row(rv, 0), R.id.tv_content));
    }
}
