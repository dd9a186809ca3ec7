/*
 * Connects an InviteRuleActivity to views in its layout: the constructor fills the title and rule
 * text fields and wires the back view to the activity's no-argument onClick, and unbind later
 * reverses all of it. The held target and the back view are the only state, so unbind is meant to
 * run once, after construction.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yitian.ytapp.R;

public class InviteRuleActivity_ViewBinding implements Unbinder {
    private InviteRuleActivity target;

    /**
     * Kept only so that unbind can detach the click listener from the back view.
     */
    private View view7f0908c6;

    public InviteRuleActivity_ViewBinding(final InviteRuleActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvRule = Utils.findRequiredViewAsType(source, R.id.tvRule, "field 'tvRule'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_back, "method 'onClick'");
        view7f0908c6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        InviteRuleActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvRule = null;

        view7f0908c6.setOnClickListener(null);
        view7f0908c6 = null;
    }
}
