/*
 * Holds a root LinearLayout, a confirm text view and a text view for the diamond number, all
 * passed in by the caller. The constructor does no lookup, so a null argument is stored as it is.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** View binding of layout dialog_circle_sign_in_success (written by hand). */
public final class CircleSignInSuccessBinding {
    public final LinearLayout rootView;
    public final TextView tvConfirm;
    public final TextView tvDiamondNumber;

    public CircleSignInSuccessBinding(LinearLayout rootView, TextView tvConfirm, TextView tvDiamondNumber) {
        this.rootView = rootView;
        this.tvConfirm = tvConfirm;
        this.tvDiamondNumber = tvDiamondNumber;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
