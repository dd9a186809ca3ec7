/*
 * Holds the views of the joined-circles pane: a SmartRefreshLayout rvRefreshLayout around the
 * RecyclerView rvJoin, plus an llSearch container. Only bind exists, so the caller inflates the
 * FrameLayout root itself and passes it in.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torteren.secondmoveliveproject.R;

/** View binding of layout fragment_msg_circle_join (written by hand). */
public final class CircleJoinBinding {
    public final FrameLayout rootView;
    public final SmartRefreshLayout rvRefreshLayout;
    public final RecyclerView rvJoin;
    public final LinearLayout llSearch;

    private CircleJoinBinding(FrameLayout rootView, SmartRefreshLayout rvRefreshLayout, RecyclerView rvJoin, LinearLayout llSearch) {
        this.rootView = rootView;
        this.rvRefreshLayout = rvRefreshLayout;
        this.rvJoin = rvJoin;
        this.llSearch = llSearch;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static CircleJoinBinding bind(View v) {
        // The root must be a FrameLayout or the cast throws, and each missing id leaves its field
        // null.
        return new CircleJoinBinding((FrameLayout) v,
                v.findViewById(R.id.rv_refresh_layout),
                v.findViewById(R.id.rv_join),
                v.findViewById(R.id.ll_search));
    }
}
