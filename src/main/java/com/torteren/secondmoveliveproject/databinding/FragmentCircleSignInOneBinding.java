/*
 * Binds the circle_fragment_sign_in_one layout: two LinearLayout containers, a background image,
 * and text views for the model, sign-in time and prize pool. bind takes an already inflated view,
 * casts it to LinearLayout and looks each child up once by ID.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.torteren.secondmoveliveproject.R;

/** View binding of layout circle_fragment_sign_in_one. */
public final class FragmentCircleSignInOneBinding {
    public final LinearLayout rootView;
    public final LinearLayout clSignInBefore;
    public final TextView tvModel;
    public final LinearLayout clSignIn;
    public final TextView tvSignInTime;
    public final TextView tvPrizePool;
    public final ImageView ivBg;

    /**
     * Parameters are in alphabetical ID order, so clSignIn comes before clSignInBefore. Both are
     * LinearLayout, so swapping them compiles but binds the wrong containers.
     */
    public FragmentCircleSignInOneBinding(LinearLayout rootView, LinearLayout clSignIn, LinearLayout clSignInBefore, ImageView ivBg, TextView tvModel, TextView tvPrizePool, TextView tvSignInTime) {
        this.rootView = rootView;
        this.clSignInBefore = clSignInBefore;
        this.tvModel = tvModel;
        this.clSignIn = clSignIn;
        this.tvSignInTime = tvSignInTime;
        this.tvPrizePool = tvPrizePool;
        this.ivBg = ivBg;
    }

    public LinearLayout getRoot() { return rootView; }

    public static FragmentCircleSignInOneBinding bind(View v) {
        return new FragmentCircleSignInOneBinding((LinearLayout) v, v.findViewById(R.id.cl_sign_in), v.findViewById(R.id.cl_sign_in_before), v.findViewById(R.id.iv_bg), v.findViewById(R.id.tv_model), v.findViewById(R.id.tv_prize_pool), v.findViewById(R.id.tv_sign_in_time));
    }
}
