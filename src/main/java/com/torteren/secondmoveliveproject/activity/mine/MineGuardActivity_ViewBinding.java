/*
 * Attaches MineGuardActivity's six view fields and routes taps on the left image and both title
 * tabs to its onClick, passing the tapped view so the switch there can tell them apart. Each
 * clickable view is looked up once, cast to its field type and kept in its own field so that
 * unbind can later remove the listener; the pager, background image and rlBack are only assigned.
 * Ids come from two R classes, so each lookup must use the class named in the activity's matching
 * annotation.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yitian.ytapp.R;

public class MineGuardActivity_ViewBinding implements Unbinder {
    private MineGuardActivity target;

    /**
     * Held only to clear their listeners in unbind; they are the same objects as the matching
     * target fields.
     */
    private View tiltLeftImgView;
    private View tvTitleLeftPinmiView;
    private View tvTitleRightView;

    public MineGuardActivity_ViewBinding(final MineGuardActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout, and castView throws if the
        // view is not an ImageView, so a layout mismatch fails here rather than later.
        view = Utils.findRequiredView(source, R.id.tilt_left_img, "field 'tiltLeftImg' and method 'onClick'");
        target.tiltLeftImg = Utils.castView(view, R.id.tilt_left_img, "field 'tiltLeftImg'", ImageView.class);
        tiltLeftImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        view = Utils.findRequiredView(source, com.torteren.secondmoveliveproject.R.id.tv_title_left_pinmi,
                "field 'tvTitleLeftPinmi' and method 'onClick'");
        target.tvTitleLeftPinmi = Utils.castView(view, com.torteren.secondmoveliveproject.R.id.tv_title_left_pinmi,
                "field 'tvTitleLeftPinmi'", TextView.class);
        tvTitleLeftPinmiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, com.torteren.secondmoveliveproject.R.id.tv_title_right,
                "field 'tvTitleRight' and method 'onClick'");
        target.tvTitleRight = Utils.castView(view, com.torteren.secondmoveliveproject.R.id.tv_title_right,
                "field 'tvTitleRight'", TextView.class);
        tvTitleRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mViewPager = Utils.findRequiredViewAsType(source, com.torteren.secondmoveliveproject.R.id.viewPager,
                "field 'mViewPager'", ViewPager.class);
        target.ivGuardBg = Utils.findRequiredViewAsType(source, com.torteren.secondmoveliveproject.R.id.ivGuardBg,
                "field 'ivGuardBg'", ImageView.class);
    }

    @Override
    public void unbind() {
        MineGuardActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means a second call hits the check above and throws instead of
        // touching the nulled fields.
        this.target = null;

        target.tiltLeftImg = null;
        target.rlBack = null;
        target.tvTitleLeftPinmi = null;
        target.tvTitleRight = null;
        target.mViewPager = null;
        target.ivGuardBg = null;

        // Listeners are removed so these views no longer call back into the activity after unbind.
        tiltLeftImgView.setOnClickListener(null);
        tiltLeftImgView = null;
        tvTitleLeftPinmiView.setOnClickListener(null);
        tvTitleLeftPinmiView = null;
        tvTitleRightView.setOnClickListener(null);
        tvTitleRightView = null;
    }
}
