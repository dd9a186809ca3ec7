/*
 * Shows two guard lists in a ViewPager with a two-tab title bar: page 0 holds IGuardFragment and
 * page 1 holds GuardMeFragment. The selected tab gets a red background, white text and its own
 * header image. Tab taps change the page through onClick, while swipes reach onPageSelected; both
 * paths apply the same styling, so the tabs match the page whichever way it changes. The fragments
 * list is filled once in initView and handed to the adapter.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.mine.fragment.GuardMeFragment;
import com.torteren.secondmoveliveproject.activity.mine.fragment.IGuardFragment;
import com.torteren.secondmoveliveproject.adapter.GuardFragmentAdapter;
import com.torteren.secondmoveliveproject.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MineGuardActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(com.yitian.ytapp.R.id.tilt_left_img)
    ImageView tiltLeftImg;
    @BindView(com.yitian.ytapp.R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title_left_pinmi)
    TextView tvTitleLeftPinmi;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.ivGuardBg)
    ImageView ivGuardBg;
    private GuardFragmentAdapter pagerAdapter;
    /**
     * List order is the page index used by onClick and onPageSelected, so position 0 must stay the
     * IGuardFragment page and position 1 the GuardMeFragment page.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife finds the annotated views in the activity's window, so the content view must
        // already be in place when this runs.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        columnTitle();

        fragments.add(IGuardFragment.newInstance("1", ""));
        fragments.add(GuardMeFragment.newInstance("2", ""));

        pagerAdapter = new GuardFragmentAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        // A limit of 2 covers both pages, so neither fragment is destroyed and rebuilt when the
        // user switches between them.
        mViewPager.setOffscreenPageLimit(2);
        // Registering this activity routes swipe changes to onPageSelected, which restyles the
        // tabs.
        mViewPager.addOnPageChangeListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mineguard;
    }

    @Override
    public void initData() {
    }

    @OnClick({com.yitian.ytapp.R.id.tilt_left_img, R.id.tv_title_left_pinmi, R.id.tv_title_right,})
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the left image closes the screen; rlBack is bound but has no click handler.
            case com.yitian.ytapp.R.id.tilt_left_img:
                finish();
                break;
            case R.id.tv_title_left_pinmi:
                tvTitleLeftPinmi.setBackground(getDrawable(R.drawable.shape_red_12));
                tvTitleRight.setBackground(null);
                // Changing the page here also makes the pager call onPageSelected, which applies
                // the same styling again.
                mViewPager.setCurrentItem(0);
                tvTitleLeftPinmi.setTextColor(getResources().getColor(R.color.white));
                tvTitleRight.setTextColor(getResources().getColor(R.color.main_text3));
                ivGuardBg.setImageResource(R.drawable.i_guard);
                break;
            case R.id.tv_title_right:
                tvTitleRight.setBackground(getDrawable(R.drawable.shape_red_12));
                tvTitleLeftPinmi.setBackground(null);
                mViewPager.setCurrentItem(1);
                tvTitleLeftPinmi.setTextColor(getResources().getColor(R.color.main_text3));
                tvTitleRight.setTextColor(getResources().getColor(R.color.white));
                ivGuardBg.setImageResource(R.drawable.guard_me);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                // The pager is already on this page when it calls back, so this setCurrentItem
                // leaves the position unchanged.
                mViewPager.setCurrentItem(0);
                tvTitleLeftPinmi.setBackground(getDrawable(R.drawable.shape_red_12));
                tvTitleRight.setBackground(null);
                tvTitleLeftPinmi.setTextColor(getResources().getColor(R.color.white));
                tvTitleRight.setTextColor(getResources().getColor(R.color.main_text3));
                ivGuardBg.setImageResource(R.drawable.i_guard);
                break;
            case 1:
                mViewPager.setCurrentItem(1);
                tvTitleRight.setBackground(getDrawable(R.drawable.shape_red_12));
                tvTitleLeftPinmi.setBackground(null);
                tvTitleLeftPinmi.setTextColor(getResources().getColor(R.color.main_text3));
                tvTitleRight.setTextColor(getResources().getColor(R.color.white));
                ivGuardBg.setImageResource(R.drawable.guard_me);
                break;
            // Only two pages exist, so any other position does nothing.
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
