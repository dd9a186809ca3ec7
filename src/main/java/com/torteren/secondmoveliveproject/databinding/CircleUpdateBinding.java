/*
 * Binds a FrameLayout root holding a SmartRefreshLayout, an empty-state TextView and a
 * RecyclerView. The constructor is private, so only bind can create it. bind casts the given view
 * to FrameLayout, so any other root type throws ClassCastException. It then finds the three
 * children by ID, storing null for any that are absent.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torteren.secondmoveliveproject.R;

/** View binding of layout fragment_msg_circle_update (written by hand). */
public final class CircleUpdateBinding {
    public final FrameLayout rootView;
    public final SmartRefreshLayout refreshLayout;
    public final TextView emptyView;
    public final RecyclerView recyclerView;

    private CircleUpdateBinding(FrameLayout rootView, SmartRefreshLayout refreshLayout, TextView emptyView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.refreshLayout = refreshLayout;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static CircleUpdateBinding bind(View v) {
        return new CircleUpdateBinding((FrameLayout) v,
                v.findViewById(R.id.refresh_layout),
                v.findViewById(R.id.empty_view),
                v.findViewById(R.id.recycler_view));
    }
}
