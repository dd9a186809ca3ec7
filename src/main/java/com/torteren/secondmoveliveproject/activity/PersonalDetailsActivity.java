/*
 * Opens a profile for the signed-in user or for another user and asks a view model to load it. The
 * data and posts pages are built once the first good answer arrives. Both pages get the loaded
 * profile and user id through one shared argument bundle. The refresh layout's pull and load-more
 * gestures are forwarded to the posts page.
 */
package com.torteren.secondmoveliveproject.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.adapter.FragmentListPagerAdapter;
import com.torteren.secondmoveliveproject.bean.GetOtherUserDataBean;
import com.torteren.secondmoveliveproject.fragment.PersonalDynamicFragment;
import com.torteren.secondmoveliveproject.fragment.homeTwo.PersonalDataFragment;
import com.torteren.secondmoveliveproject.utils.ToastUtils;
import com.torteren.secondmoveliveproject.utils.minepersonal.UserInfoHelper;
import com.torteren.secondmoveliveproject.viewmodel.OtherUserViewModel;

/**
 * A user's profile: extras "userid" and "isSelfOrOther" ("self" or none opens the signed-in user).
 * Loads the profile, then shows the data tab and the posts tab.
 */
public class PersonalDetailsActivity extends AppCompatActivity {
    /**
     * Set in onCreate, with "self" forced when no id was given; data stays null until the first
     * good answer.
     */
    public String accessType;
    public String userid;
    public int sex;
    public GetOtherUserDataBean.DataBean data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_details);
        accessType = getIntent().getStringExtra("isSelfOrOther");
        userid = getIntent().getStringExtra("userid");
        // A missing id falls back to the signed-in user whatever the other extra says; "other"
        // with no userid, for example, opens one's own profile.
        if ("self".equals(accessType) || userid == null) {
            accessType = "self";
            userid = "" + UserInfoHelper.getUserInfo(this).getData().getId();
        }
        OtherUserViewModel viewModel = new OtherUserViewModel();
        // The observer is tied to this activity's lifecycle, so answers reach showProfile only
        // while it is active.
        viewModel.getUserInfoData().observe(this, this::showProfile);
        viewModel.loadUserInfo(userid);
    }

    private void showProfile(GetOtherUserDataBean bean) {
        // A nonzero code or absent data only shows the server message; no pages are built and data
        // stays null.
        if (bean.getCode() != 0 || bean.getData() == null) {
            ToastUtils.showToast(bean.getMsg());
            return;
        }
        // Only the first good answer builds the pages; later answers are ignored, so the pager
        // adapter is set once.
        if (data != null) return;
        data = bean.getData();
        sex = data.getSex();
        ((TextView) findViewById(R.id.tv_nick)).setText(data.getNick());
        Bundle args = new Bundle();
        // The same bundle goes to both fragments.
        args.putSerializable("data", data);
        args.putString("userId", userid);
        PersonalDataFragment dataFragment = new PersonalDataFragment();
        dataFragment.setArguments(args);
        PersonalDynamicFragment dynamicFragment = new PersonalDynamicFragment();
        dynamicFragment.setArguments(args);
        SmartRefreshLayout srView = findViewById(R.id.sr_view);
        // The posts page receives the refresh layout itself, and both gestures go to it; the data
        // page gets neither.
        dynamicFragment.setSrView(srView);
        srView.setOnRefreshListener(l -> dynamicFragment.refreshData());
        srView.setOnLoadMoreListener(l -> dynamicFragment.loadMore());
        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(dataFragment);
        adapter.addFragment(dynamicFragment);
        ViewPager pager = findViewById(R.id.view_pager);
        pager.setAdapter(adapter);
        // Page 0 is data and 1 is posts, the order of the addFragment calls above.
        findViewById(R.id.tv_tab_data).setOnClickListener(v -> pager.setCurrentItem(0));
        findViewById(R.id.tv_tab_dynamic).setOnClickListener(v -> pager.setCurrentItem(1));
    }
}
