/*
 * Holds the views of the paid-post settings dialog: an image checkbox, price and total inputs, an
 * ivOpenPay toggle image, the llImage row with its tvTextImage label, and cancel and confirm
 * texts. Callers must look up every view and pass it in, since there is no inflate or bind.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** View binding of layout dialog_circle_dynamic_pay_model (written by hand). */
public final class CircleDynamicPayModelBinding {
    public final LinearLayout rootView;
    public final CheckBox cbImage;
    public final EditText etPrice;
    public final EditText etTotal;
    public final ImageView ivOpenPay;
    public final LinearLayout llImage;
    public final TextView tvCancel;
    public final TextView tvConfirm;
    public final TextView tvTextImage;

    /**
     * Arguments follow alphabetical field order. etPrice and etTotal share a type, as do the three
     * TextViews, so a swap would compile and wire the wrong inputs.
     */
    public CircleDynamicPayModelBinding(LinearLayout rootView, CheckBox cbImage, EditText etPrice, EditText etTotal, ImageView ivOpenPay, LinearLayout llImage, TextView tvCancel, TextView tvConfirm, TextView tvTextImage) {
        this.rootView = rootView;
        this.cbImage = cbImage;
        this.etPrice = etPrice;
        this.etTotal = etTotal;
        this.ivOpenPay = ivOpenPay;
        this.llImage = llImage;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvTextImage = tvTextImage;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
