/*
 * A static rule page: once the views are bound, it fills the shared rule layout with the invite
 * title and the invite-rule string.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import android.widget.TextView;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.base.BaseActivity;

/** The invite rule page (views bound by InviteRuleActivity_ViewBinding). */
public class InviteRuleActivity extends BaseActivity {
    /**
     * Assigned by the binding class before initView runs, since initView uses them directly.
     */
    TextView tvTitle;
    TextView tvRule;

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_rule;
    }

    @Override
    public void initView() {
        tvTitle.setText("邀请规则");
        tvRule.setText(R.string.invite_rule);
    }

    /**
     * Nothing to load: the text comes from resources.
     */
    @Override
    public void initData() {
    }

    /**
     * The bound click handler. It only closes the page.
     */
    public void onClick() {
        finish();
    }
}
