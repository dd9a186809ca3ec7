/*
 * Holds references to the views of the circle_manage layout, so callers reach them as typed fields
 * instead of looking them up again. A caller gets an instance either from inflate, which inflates
 * the layout and hands the root to bind, or by calling bind on a view already inflated. bind looks
 * up every child by ID once and passes them to the constructor. Lookups use plain findViewById, so
 * an ID absent from the layout leaves its field null instead of failing here.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.torteren.secondmoveliveproject.R;

/** View binding of layout circle_manage. */
public final class CircleManageBinding {
    /**
     * rootView and llRoot always hold the same object, because the constructor stores the root in
     * both.
     */
    public final LinearLayout rootView;
    public final LinearLayout llRoot;
    public final TextView ivBack;
    public final TextView llNotice;
    public final View vNotice;
    public final LinearLayout llJoinModel;
    public final TextView tvJoinModel;
    public final View vJoinModel;
    public final LinearLayout llShow;
    public final ImageView ivShow;
    public final View vShow;
    public final LinearLayout llOnline;
    public final ImageView ivOnline;
    public final View vOnline;
    public final LinearLayout llSignIn;
    public final ImageView ivSignIn;
    public final View vSignIn;
    public final LinearLayout llShareDynamic;
    public final ImageView ivShareDynamic;
    public final View vShare;
    public final TextView llPermission;
    public final TextView llGuard;

    /**
     * Parameters follow the alphabetical order of the view IDs, not the field order. A new view
     * must be inserted at the matching position both here and in bind, or same-typed arguments
     * will compile and bind the wrong views.
     */
    public CircleManageBinding(LinearLayout rootView, TextView ivBack, ImageView ivOnline, ImageView ivShareDynamic, ImageView ivShow, ImageView ivSignIn, TextView llGuard, LinearLayout llJoinModel, TextView llNotice, LinearLayout llOnline, TextView llPermission, LinearLayout llShareDynamic, LinearLayout llShow, LinearLayout llSignIn, TextView tvJoinModel, View vJoinModel, View vNotice, View vOnline, View vShare, View vShow, View vSignIn) {
        this.rootView = rootView;
        this.llRoot = rootView;
        this.ivBack = ivBack;
        this.llNotice = llNotice;
        this.vNotice = vNotice;
        this.llJoinModel = llJoinModel;
        this.tvJoinModel = tvJoinModel;
        this.vJoinModel = vJoinModel;
        this.llShow = llShow;
        this.ivShow = ivShow;
        this.vShow = vShow;
        this.llOnline = llOnline;
        this.ivOnline = ivOnline;
        this.vOnline = vOnline;
        this.llSignIn = llSignIn;
        this.ivSignIn = ivSignIn;
        this.vSignIn = vSignIn;
        this.llShareDynamic = llShareDynamic;
        this.ivShareDynamic = ivShareDynamic;
        this.vShare = vShare;
        this.llPermission = llPermission;
        this.llGuard = llGuard;
    }

    public LinearLayout getRoot() { return rootView; }

    public static CircleManageBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    /**
     * The layout is always inflated with attach false, so parent only supplies layout parameters.
     * When attach is true the view is added to parent afterwards, which needs a non-null parent.
     * The one-argument overload passes null and false, so no parent layout parameters apply.
     */
    public static CircleManageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View v = inflater.inflate(R.layout.circle_manage, parent, false);
        if (attach) parent.addView(v);
        return bind(v);
    }

    /**
     * The root is cast to LinearLayout, so a view of any other type throws ClassCastException
     * before any lookup runs.
     */
    public static CircleManageBinding bind(View v) {
        return new CircleManageBinding((LinearLayout) v, v.findViewById(R.id.iv_back), v.findViewById(R.id.iv_online), v.findViewById(R.id.iv_share_dynamic), v.findViewById(R.id.iv_show), v.findViewById(R.id.iv_sign_in), v.findViewById(R.id.ll_guard), v.findViewById(R.id.ll_join_model), v.findViewById(R.id.ll_notice), v.findViewById(R.id.ll_online), v.findViewById(R.id.ll_permission), v.findViewById(R.id.ll_share_dynamic), v.findViewById(R.id.ll_show), v.findViewById(R.id.ll_sign_in), v.findViewById(R.id.tv_join_model), v.findViewById(R.id.v_join_model), v.findViewById(R.id.v_notice), v.findViewById(R.id.v_online), v.findViewById(R.id.v_share), v.findViewById(R.id.v_show), v.findViewById(R.id.v_sign_in));
    }
}
