/*
 * Builds matching lists of fragments and tab titles, hands both to a pager adapter, and binds the
 * tab strip to that pager. Each tab then shows the fragment at the same position.
 */
package com.torteren.secondmoveliveproject.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.fragment.ArticleFragment;
import com.torteren.secondmoveliveproject.fragment.FragmentTabPagerAdapter;
import com.torteren.secondmoveliveproject.fragment.circle.*;
import com.torteren.secondmoveliveproject.fragment.RankFragmentCSSJ;

import java.util.ArrayList;
import java.util.List;

/** The main screen: a tab strip over a pager of the top-level fragments. */
public class MainActivity extends AppCompatActivity {
    /**
     * Index i here pairs with titles index i; add is what keeps the two in step.
     */
    final List<Fragment> fragments = new ArrayList<>();
    final ArrayList<String> titles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // circle
        add(new CircleJoinFragment(), "加入的圈子");
        add(new CircleListFragment(), "看过的圈子");
        add(new CircleRecommendFragment(), "推荐圈子");
        add(new CircleUpdateFragment(), "管理圈子");
        add(new MyCreateCircleFragment(), "我创建的");
        // mine
        add(new com.torteren.secondmoveliveproject.activity.mine.HomeRecommendFragmentCSSJ(), "推荐");
        add(new com.torteren.secondmoveliveproject.activity.mine.HomeNewPeopleFragmentCSSJ(), "新人");
        add(new com.torteren.secondmoveliveproject.activity.mine.fragment.MyFansFragment(), "粉丝");
        // dynamic
        add(new RankFragmentCSSJ("1"), "排行榜");
        add(new ArticleFragment(), "文章");
        ViewPager pager = findViewById(R.id.view_pager);
        // The limit is read after all adds, so each added tab raises it and no tab page is
        // destroyed when swiping away.
        pager.setOffscreenPageLimit(fragments.size()); // every tab page stays alive
        pager.setAdapter(new FragmentTabPagerAdapter(getSupportFragmentManager(), fragments, titles));
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(pager);
    }

    /**
     * The only place either list grows, so their sizes always stay equal.
     */
    private void add(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }
}
