/*
 * Binds the fragment_personal_dynamic_cssj layout from a view already inflated. It exposes a
 * recycler view, two unlock text views, an unlock container, and the included empty layout wrapped
 * in its own EmptyLayoutBinding.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torteren.secondmoveliveproject.R;

/** View binding of layout fragment_personal_dynamic_cssj. */
public final class FragmentDynamicBinding {
    private final LinearLayout rootView;
    public final EmptyLayoutBinding emptyLayout;
    public final RecyclerView recyclerView;
    public final TextView tvUnlock;
    public final TextView tvUnlock1;
    public final LinearLayout linearUnlock;

    private FragmentDynamicBinding(LinearLayout rootView, EmptyLayoutBinding emptyLayout, RecyclerView recyclerView,
            TextView tvUnlock, TextView tvUnlock1, LinearLayout linearUnlock) {
        this.rootView = rootView;
        this.emptyLayout = emptyLayout;
        this.recyclerView = recyclerView;
        this.tvUnlock = tvUnlock;
        this.tvUnlock1 = tvUnlock1;
        this.linearUnlock = linearUnlock;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Each lookup goes through DynViews.req, so a missing ID throws a NullPointerException naming
     * it. empty_layout must also be a FrameLayout containing state_layout, because
     * EmptyLayoutBinding.bind checks that in turn.
     */
    public static FragmentDynamicBinding bind(View rootView) {
        return new FragmentDynamicBinding((LinearLayout) rootView,
                EmptyLayoutBinding.bind(DynViews.req(rootView, R.id.empty_layout)),
                DynViews.req(rootView, R.id.recycler_view), DynViews.req(rootView, R.id.tv_unlock),
                DynViews.req(rootView, R.id.tv_unlock_1), DynViews.req(rootView, R.id.linear_unlock));
    }
}
