/*
 * Binds the circle_fragment_sign_in_two layout: a ProgressBar plus text views for the model,
 * browser count, sign-in count, online count, diamonds and prize pool. bind takes an already
 * inflated view, casts it to LinearLayout and finds each child by ID, storing null for an absent
 * one.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.torteren.secondmoveliveproject.R;

/** View binding of layout circle_fragment_sign_in_two. */
public final class FragmentCircleSignInTwoBinding {
    public final LinearLayout rootView;
    public final TextView tvModel;
    public final TextView tvBrowserNum;
    public final TextView tvSignInNum;
    public final TextView tvOnlienNum;
    public final TextView tvDiamond;
    public final TextView tvPrizePool;
    public final ProgressBar pbDiamond;

    /**
     * Six of the seven children are TextViews passed in alphabetical ID order. A mistake in
     * position here still compiles and silently puts values in the wrong view.
     */
    public FragmentCircleSignInTwoBinding(LinearLayout rootView, ProgressBar pbDiamond, TextView tvBrowserNum, TextView tvDiamond, TextView tvModel, TextView tvOnlienNum, TextView tvPrizePool, TextView tvSignInNum) {
        this.rootView = rootView;
        this.tvModel = tvModel;
        this.tvBrowserNum = tvBrowserNum;
        this.tvSignInNum = tvSignInNum;
        this.tvOnlienNum = tvOnlienNum;
        this.tvDiamond = tvDiamond;
        this.tvPrizePool = tvPrizePool;
        this.pbDiamond = pbDiamond;
    }

    public LinearLayout getRoot() { return rootView; }

    public static FragmentCircleSignInTwoBinding bind(View v) {
        return new FragmentCircleSignInTwoBinding((LinearLayout) v, v.findViewById(R.id.pb_diamond), v.findViewById(R.id.tv_browser_num), v.findViewById(R.id.tv_diamond), v.findViewById(R.id.tv_model), v.findViewById(R.id.tv_onlien_num), v.findViewById(R.id.tv_prize_pool), v.findViewById(R.id.tv_sign_in_num));
    }
}
