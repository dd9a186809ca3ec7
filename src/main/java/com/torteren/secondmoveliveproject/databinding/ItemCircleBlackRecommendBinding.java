/*
 * Holds references to the five views of one recommended-circle item, handed in ready-made by the
 * caller; nothing here inflates or looks up views, so the caller decides which view fills each
 * field.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.imageview.ShapeableImageView;

/** View binding of layout item_circle_black_recommend (written by hand). */
public final class ItemCircleBlackRecommendBinding {
    public final ConstraintLayout rootView;
    public final ShapeableImageView ivCover;
    public final ImageView ivSelect;
    public final TextView tvPay;
    public final TextView tvTitle;

    /**
     * Stores each argument as given, without null checks; tvPay and tvTitle share a type, so
     * swapping those two arguments still compiles and fills the wrong fields.
     */
    public ItemCircleBlackRecommendBinding(ConstraintLayout rootView, ShapeableImageView ivCover, ImageView ivSelect, TextView tvPay, TextView tvTitle) {
        this.rootView = rootView;
        this.ivCover = ivCover;
        this.ivSelect = ivSelect;
        this.tvPay = tvPay;
        this.tvTitle = tvTitle;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
