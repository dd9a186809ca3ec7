/*
 * Inflates the dialog_gift layout with no parent and exposes the gift image, name, price and send
 * views. Each child is resolved through DynViews.req, so a missing ID fails inside inflate with a
 * NullPointerException naming the resource, rather than leaving a null field.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torteren.secondmoveliveproject.R;

/** View binding of layout dialog_gift (dialog.GiftDialog). */
public final class DialogGiftBinding {
    private final LinearLayout rootView;
    public final ImageView ivGift;
    public final TextView tvGiftName;
    public final TextView tvPrice;
    public final TextView tvSend;

    private DialogGiftBinding(LinearLayout rootView, ImageView ivGift, TextView tvGiftName, TextView tvPrice, TextView tvSend) {
        this.rootView = rootView;
        this.ivGift = ivGift;
        this.tvGiftName = tvGiftName;
        this.tvPrice = tvPrice;
        this.tvSend = tvSend;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogGiftBinding inflate(LayoutInflater inflater) {
        // Because the parent is null, no parent layout parameters are generated for the root, so
        // its own layout attributes from the XML are not applied.
        View root = inflater.inflate(R.layout.dialog_gift, null, false);
        return new DialogGiftBinding((LinearLayout) root, DynViews.req(root, R.id.iv_gift), DynViews.req(root, R.id.tv_gift_name),
                DynViews.req(root, R.id.tv_price), DynViews.req(root, R.id.tv_send));
    }
}
