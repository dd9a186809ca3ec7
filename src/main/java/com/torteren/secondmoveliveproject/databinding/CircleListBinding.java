/*
 * Pairs the LinearLayout root of the circle list dialog with its RecyclerView. The caller finds
 * both views and passes them to the public constructor, and getRoot returns the root.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

/** View binding of layout dialog_circle_list (written by hand). */
public final class CircleListBinding {
    public final LinearLayout rootView;
    public final RecyclerView rvCircle;

    public CircleListBinding(LinearLayout rootView, RecyclerView rvCircle) {
        this.rootView = rootView;
        this.rvCircle = rvCircle;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
