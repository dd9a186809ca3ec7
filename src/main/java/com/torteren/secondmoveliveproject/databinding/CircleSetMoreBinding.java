package com.torteren.secondmoveliveproject.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** View binding of layout dialog_circle_set_more (written by hand). */
public final class CircleSetMoreBinding {
    public final LinearLayout rootView;
    public final TextView tvCancel;
    public final TextView tvVal1;

    public CircleSetMoreBinding(LinearLayout rootView, TextView tvCancel, TextView tvVal1) {
        this.rootView = rootView;
        this.tvCancel = tvCancel;
        this.tvVal1 = tvVal1;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
