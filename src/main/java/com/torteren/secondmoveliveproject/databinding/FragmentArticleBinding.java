/*
 * Inflates the fragment_article layout and exposes its refresh layout, refresh view, recycler view
 * and a nested EmptyLayoutBinding. Every child is resolved with DynViews.req, so a missing ID
 * stops inflate with a NullPointerException instead of leaving a null field.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torteren.secondmoveliveproject.R;

/** View binding of layout fragment_article. */
public final class FragmentArticleBinding {
    private final LinearLayout rootView;
    public final SmartRefreshLayout refreshLayout;
    public final View ivRefresh;
    public final EmptyLayoutBinding inNull;
    public final RecyclerView recyclerView;

    private FragmentArticleBinding(LinearLayout rootView, SmartRefreshLayout refreshLayout, View ivRefresh,
            EmptyLayoutBinding inNull, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.refreshLayout = refreshLayout;
        this.ivRefresh = ivRefresh;
        this.inNull = inNull;
        this.recyclerView = recyclerView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentArticleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_article, parent, false);
        if (attachToParent) parent.addView(root);
        // The view with ID in_null is passed to EmptyLayoutBinding.bind, which requires it to be a
        // FrameLayout containing state_layout. Otherwise inflate throws even though the other
        // lookups succeeded.
        return new FragmentArticleBinding((LinearLayout) root, DynViews.req(root, R.id.refresh_layout), DynViews.req(root, R.id.iv_refresh),
                EmptyLayoutBinding.bind(DynViews.req(root, R.id.in_null)), DynViews.req(root, R.id.recycler_view));
    }
}
