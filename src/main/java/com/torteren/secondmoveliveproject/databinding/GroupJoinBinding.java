/*
 * Exposes the views of the group_join layout: LinearLayout containers, a ConstraintLayout, images,
 * many text views, a ProgressBar and two RecyclerViews. Both entry points lead into the private
 * constructor, which looks every child up once by ID. inflate creates the tree with no parent,
 * while bind wraps a tree inflated elsewhere. Plain findViewById means a missing ID gives a null
 * field rather than an error.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.torteren.secondmoveliveproject.R;

/** View binding of layout group_join. */
public final class GroupJoinBinding {
    public final LinearLayout rootView;
    public final LinearLayout llRoot, llQuit, llPay, llWchat, llZfb;
    public final ConstraintLayout clEnter;
    public final ImageView ivBack, ivCover, ivWchat, ivZfb;
    public final TextView tvTitle, tvCircleId, tvIntro, tvPrice, tvSave, tvModel, tvBrowserNum, tvSignInNum,
            tvOnlienNum, tvDiamond, tvPrizePool;
    public final ProgressBar pbDiamond;
    public final RecyclerView rvUser, rvSign;

    /**
     * llRoot is looked up by ID under the root, so it is a different view from rootView. The
     * exception is when the root itself carries ll_root, because findViewById checks the view it
     * is called on first and would return the root.
     */
    private GroupJoinBinding(LinearLayout v) {
        rootView = v;
        llRoot = v.findViewById(R.id.ll_root);
        llQuit = v.findViewById(R.id.ll_quit);
        llPay = v.findViewById(R.id.ll_pay);
        llWchat = v.findViewById(R.id.ll_wchat);
        llZfb = v.findViewById(R.id.ll_zfb);
        clEnter = v.findViewById(R.id.cl_enter);
        ivBack = v.findViewById(R.id.iv_back);
        ivCover = v.findViewById(R.id.iv_cover);
        ivWchat = v.findViewById(R.id.iv_wchat);
        ivZfb = v.findViewById(R.id.iv_zfb);
        tvTitle = v.findViewById(R.id.tv_title);
        tvCircleId = v.findViewById(R.id.tv_circle_id);
        tvIntro = v.findViewById(R.id.tv_intro);
        tvPrice = v.findViewById(R.id.tv_price);
        tvSave = v.findViewById(R.id.tv_save);
        tvModel = v.findViewById(R.id.tv_model);
        tvBrowserNum = v.findViewById(R.id.tv_browser_num);
        tvSignInNum = v.findViewById(R.id.tv_sign_in_num);
        tvOnlienNum = v.findViewById(R.id.tv_onlien_num);
        tvDiamond = v.findViewById(R.id.tv_diamond);
        tvPrizePool = v.findViewById(R.id.tv_prize_pool);
        pbDiamond = v.findViewById(R.id.pb_diamond);
        rvUser = v.findViewById(R.id.rv_user);
        rvSign = v.findViewById(R.id.rv_sign);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static GroupJoinBinding inflate(LayoutInflater inflater) {
        return new GroupJoinBinding((LinearLayout) inflater.inflate(R.layout.group_join, null, false));
    }

    /**
     * The view must be a LinearLayout, since it is cast before any lookup; any other root type
     * throws ClassCastException.
     */
    public static GroupJoinBinding bind(View view) {
        return new GroupJoinBinding((LinearLayout) view);
    }
}
