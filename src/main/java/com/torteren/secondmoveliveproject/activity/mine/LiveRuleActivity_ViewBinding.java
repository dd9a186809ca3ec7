/*
 * Binds LiveRuleActivity's title and rule text views and routes taps on the back view to its
 * onClick, passing the tapped view. unbind clears those fields and the listener, and it fails if
 * called a second time.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yitian.ytapp.R;

public class LiveRuleActivity_ViewBinding implements Unbinder {
    private LiveRuleActivity target;

    private View view7f0908c6;

    public LiveRuleActivity_ViewBinding(final LiveRuleActivity target, View source) {
        this.target = target;

        View view;
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tvRule = Utils.findRequiredViewAsType(source, R.id.tvRule, "field 'tvRule'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_back, "method 'onClick'");
        view7f0908c6 = view;
        // The debouncing listener ignores taps that follow another click too closely, so a double
        // tap finishes the activity only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LiveRuleActivity target = this.target;
        // Throwing here marks a second unbind as a caller error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.tvRule = null;

        view7f0908c6.setOnClickListener(null);
        view7f0908c6 = null;
    }
}
