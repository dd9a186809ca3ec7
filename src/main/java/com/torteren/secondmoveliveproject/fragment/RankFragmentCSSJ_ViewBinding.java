/*
 * Copies view references from an inflated layout into the fields of a RankFragmentCSSJ, then
 * clears them again later. The constructor must run after the layout exists. unbind nulls every
 * field that the constructor set, and it may be called only once. Each of the three top-ranked
 * slots gets an avatar, a name, a quantity text, a row layout, a background and a crown image. The
 * rest of the ranking goes to a RecyclerView, and llRem is bound alongside it.
 */
package com.torteren.secondmoveliveproject.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.utils.StateLayout;

/**
 * Follows ButterKnife's Unbinder contract: the owner keeps this object and calls unbind when its
 * view goes away.
 */
public class RankFragmentCSSJ_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; setting it to null there is what makes a second
     * unbind fail.
     */
    private RankFragmentCSSJ target;

    /**
     * Every lookup here is required. ButterKnife throws if an id is absent or its view has another
     * type, and the message names the field given as the third argument. A layout change therefore
     * fails at bind time rather than as a null later on.
     */
    @UiThread
    public RankFragmentCSSJ_ViewBinding(RankFragmentCSSJ target, View source) {
        this.target = target;

        target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
        target.userAvatar1 = Utils.findRequiredViewAsType(source, R.id.user_avatar1, "field 'userAvatar1'", RoundedImageView.class);
        target.userName1 = Utils.findRequiredViewAsType(source, R.id.user_name1, "field 'userName1'", TextView.class);
        target.tvQuantityFirst = Utils.findRequiredViewAsType(source, R.id.tv_Quantity_first, "field 'tvQuantityFirst'", TextView.class);
        target.userAvatar2 = Utils.findRequiredViewAsType(source, R.id.user_avatar2, "field 'userAvatar2'", RoundedImageView.class);
        target.userName2 = Utils.findRequiredViewAsType(source, R.id.user_name2, "field 'userName2'", TextView.class);
        target.tvQuantitySecond = Utils.findRequiredViewAsType(source, R.id.tv_Quantity_second, "field 'tvQuantitySecond'", TextView.class);
        target.userAvatar3 = Utils.findRequiredViewAsType(source, R.id.user_avatar3, "field 'userAvatar3'", RoundedImageView.class);
        target.userName3 = Utils.findRequiredViewAsType(source, R.id.user_name3, "field 'userName3'", TextView.class);
        target.tvQuantityThird = Utils.findRequiredViewAsType(source, R.id.tv_Quantity_third, "field 'tvQuantityThird'", TextView.class);
        target.llRank1 = Utils.findRequiredViewAsType(source, R.id.ll_rank1, "field 'llRank1'", LinearLayout.class);
        target.reBack1 = Utils.findRequiredViewAsType(source, R.id.re_back_1, "field 'reBack1'", RelativeLayout.class);
        target.imaCrown1 = Utils.findRequiredViewAsType(source, R.id.ima_crown_1, "field 'imaCrown1'", ImageView.class);
        target.llRank2 = Utils.findRequiredViewAsType(source, R.id.ll_rank2, "field 'llRank2'", LinearLayout.class);
        target.reBack2 = Utils.findRequiredViewAsType(source, R.id.re_back_2, "field 'reBack2'", RelativeLayout.class);
        target.imaCrown2 = Utils.findRequiredViewAsType(source, R.id.ima_crown_2, "field 'imaCrown2'", ImageView.class);
        target.llRank3 = Utils.findRequiredViewAsType(source, R.id.ll_rank3, "field 'llRank3'", LinearLayout.class);
        target.reBack3 = Utils.findRequiredViewAsType(source, R.id.re_back_3, "field 'reBack3'", RelativeLayout.class);
        target.imaCrown3 = Utils.findRequiredViewAsType(source, R.id.ima_crown_3, "field 'imaCrown3'", ImageView.class);
        // The field recyRank is bound to the id recy_people, so renaming either side means
        // updating this line.
        target.recyRank = Utils.findRequiredViewAsType(source, R.id.recy_people, "field 'recyRank'", RecyclerView.class);
        target.llRem = Utils.findRequiredViewAsType(source, R.id.ll_rem, "field 'llRem'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Read into a local first, so the field can be cleared before the target's views are.
        RankFragmentCSSJ target = this.target;
        // Stops a second unbind with an exception instead of repeating the clearing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields lets the destroyed views be collected while the fragment lives on;
        // any use of them after this throws NullPointerException.
        target.stateLayout = null;
        target.userAvatar1 = null;
        target.userName1 = null;
        target.tvQuantityFirst = null;
        target.userAvatar2 = null;
        target.userName2 = null;
        target.tvQuantitySecond = null;
        target.userAvatar3 = null;
        target.userName3 = null;
        target.tvQuantityThird = null;
        target.llRank1 = null;
        target.reBack1 = null;
        target.imaCrown1 = null;
        target.llRank2 = null;
        target.reBack2 = null;
        target.imaCrown2 = null;
        target.llRank3 = null;
        target.reBack3 = null;
        target.imaCrown3 = null;
        target.recyRank = null;
        target.llRem = null;
    }
}
