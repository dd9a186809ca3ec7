/*
 * Inflates the fragment_personal_dynamic_old layout. It exposes a SmartRefreshLayout, an unlock
 * text view, a refresh ImageView, the RecyclerView for the dynamic list, and the included empty
 * layout as an EmptyLayoutBinding. The constructor is private, so inflate is the only entry point.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torteren.secondmoveliveproject.R;

/** View binding of layout fragment_personal_dynamic_old. */
public final class FragmentPersonalDynamicOldBinding {
    private final LinearLayout rootView;
    public final SmartRefreshLayout smartrefreshlayout;
    public final EmptyLayoutBinding inNull;
    public final TextView tvUnlock;
    public final ImageView ivRefresh;
    public final RecyclerView recyviewDynamicList;

    private FragmentPersonalDynamicOldBinding(LinearLayout rootView, SmartRefreshLayout smartrefreshlayout, EmptyLayoutBinding inNull,
            TextView tvUnlock, ImageView ivRefresh, RecyclerView recyviewDynamicList) {
        this.rootView = rootView;
        this.smartrefreshlayout = smartrefreshlayout;
        this.inNull = inNull;
        this.tvUnlock = tvUnlock;
        this.ivRefresh = ivRefresh;
        this.recyviewDynamicList = recyviewDynamicList;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentPersonalDynamicOldBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches the view; a non-null parent only supplies layout parameters.
        // With attachToParent true the root is then added to parent, so that case needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.fragment_personal_dynamic_old, parent, false);
        if (attachToParent) parent.addView(root);
        // Every child is required through DynViews.req, so a missing ID throws before the binding
        // exists. in_null must also pass the FrameLayout and state_layout checks in
        // EmptyLayoutBinding.bind.
        return new FragmentPersonalDynamicOldBinding((LinearLayout) root, DynViews.req(root, R.id.smartrefreshlayout),
                EmptyLayoutBinding.bind(DynViews.req(root, R.id.in_null)), DynViews.req(root, R.id.tv_unlock),
                DynViews.req(root, R.id.iv_refresh), DynViews.req(root, R.id.recyview_dynamicList));
    }
}
