/*
 * Carries the views of a pay-model dialog: three option rows, a cancel text and a title. The
 * caller supplies all of them through the constructor, which does no lookup or checks, and getRoot
 * returns the LinearLayout passed in.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** View binding of layout dialog_circle_pay_model (written by hand). */
public final class CirclePayModelBinding {
    public final LinearLayout rootView;
    public final LinearLayout llForever;
    public final LinearLayout llMonth;
    public final LinearLayout llYear;
    public final TextView tvCancel;
    public final TextView tvTitle;

    public CirclePayModelBinding(LinearLayout rootView, LinearLayout llForever, LinearLayout llMonth, LinearLayout llYear, TextView tvCancel, TextView tvTitle) {
        this.rootView = rootView;
        this.llForever = llForever;
        this.llMonth = llMonth;
        this.llYear = llYear;
        this.tvCancel = tvCancel;
        this.tvTitle = tvTitle;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
