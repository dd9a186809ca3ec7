/*
 * Holds a root LinearLayout and two text views handed in by the caller. The constructor takes
 * tvCancel before tvVal1, the opposite of the field order, and performs no lookup.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** View binding of layout dialog_circle_set_more. */
public final class CircleSetMoreBinding {
    public final LinearLayout rootView;
    public final TextView tvVal1;
    public final TextView tvCancel;

    public CircleSetMoreBinding(LinearLayout rootView, TextView tvCancel, TextView tvVal1) {
        this.rootView = rootView;
        this.tvVal1 = tvVal1;
        this.tvCancel = tvCancel;
    }
}
