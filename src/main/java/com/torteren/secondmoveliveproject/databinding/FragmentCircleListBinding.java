/*
 * Binds a FrameLayout root with a RecyclerView and a SmartRefreshLayout. The private constructor
 * leaves bind as the only entry point, and bind takes an already inflated view. It uses plain
 * findViewById, so a missing ID yields a null field, and a root that is not a FrameLayout throws
 * ClassCastException.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torteren.secondmoveliveproject.R;

/** View binding of layout fragment_my_look_circle (written by hand). */
public final class FragmentCircleListBinding {
    public final FrameLayout rootView;
    public final RecyclerView rv;
    public final SmartRefreshLayout rvRefreshLayout;

    private FragmentCircleListBinding(FrameLayout rootView, RecyclerView rv, SmartRefreshLayout rvRefreshLayout) {
        this.rootView = rootView;
        this.rv = rv;
        this.rvRefreshLayout = rvRefreshLayout;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentCircleListBinding bind(View v) {
        return new FragmentCircleListBinding((FrameLayout) v,
                v.findViewById(R.id.rv),
                v.findViewById(R.id.rv_refresh_layout));
    }
}
