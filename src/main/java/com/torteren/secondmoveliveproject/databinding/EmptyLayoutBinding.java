/*
 * Wraps a FrameLayout root and its StateLayout child. bind is the only entry point: it throws a
 * NullPointerException naming state_layout when that child is missing, then casts the root to
 * FrameLayout. Other bindings here call it on the root of an included layout that they found by
 * ID.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.View;
import android.widget.FrameLayout;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.utils.StateLayout;

/** View binding of layout empty_layout. */
public final class EmptyLayoutBinding {
    private final FrameLayout rootView;
    public final StateLayout stateLayout;

    private EmptyLayoutBinding(FrameLayout rootView, StateLayout stateLayout) {
        this.rootView = rootView;
        this.stateLayout = stateLayout;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static EmptyLayoutBinding bind(View rootView) {
        StateLayout stateLayout = rootView.findViewById(R.id.state_layout);
        if (stateLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.state_layout));
        }
        return new EmptyLayoutBinding((FrameLayout) rootView, stateLayout);
    }
}
