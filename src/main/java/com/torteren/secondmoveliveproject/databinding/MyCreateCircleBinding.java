/*
 * Binds the refresh layout and the list of the my-created-circles screen to a view that is already
 * inflated. bind is the only way to get an instance, because the constructor is private.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torteren.secondmoveliveproject.R;

/** View binding of layout fragment_my_create_circle (written by hand). */
public final class MyCreateCircleBinding {
    public final FrameLayout rootView;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;

    private MyCreateCircleBinding(FrameLayout rootView, SmartRefreshLayout refreshLayout, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * The argument itself must be the FrameLayout root, or the cast throws ClassCastException; the
     * children are found by id and stay null if the layout lacks them, which shows up only when a
     * field is used.
     */
    public static MyCreateCircleBinding bind(View v) {
        return new MyCreateCircleBinding((FrameLayout) v,
                v.findViewById(R.id.refresh_layout),
                v.findViewById(R.id.recycler_view));
    }
}
