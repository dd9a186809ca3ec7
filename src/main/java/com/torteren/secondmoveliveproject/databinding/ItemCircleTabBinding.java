/*
 * Pairs the LinearLayout root of a tab item with its single TextView; both come from the caller,
 * and getRoot returns the stored root.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** View binding of layout item_circle_tab (written by hand). */
public final class ItemCircleTabBinding {
    public final LinearLayout rootView;
    public final TextView tvTab;

    public ItemCircleTabBinding(LinearLayout rootView, TextView tvTab) {
        this.rootView = rootView;
        this.tvTab = tvTab;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
