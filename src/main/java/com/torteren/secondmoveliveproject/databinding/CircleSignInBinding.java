/*
 * Pairs a root LinearLayout with its tvConfirm text view, both given by the caller through the
 * constructor without checks. getRoot returns that same root.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** View binding of layout dialog_circle_sign_in (written by hand). */
public final class CircleSignInBinding {
    public final LinearLayout rootView;
    public final TextView tvConfirm;

    public CircleSignInBinding(LinearLayout rootView, TextView tvConfirm) {
        this.rootView = rootView;
        this.tvConfirm = tvConfirm;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
