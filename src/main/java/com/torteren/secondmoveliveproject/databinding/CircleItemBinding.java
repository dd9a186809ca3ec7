/*
 * Holds one circle row: groupMain, an llCreate text, a tvPay text, a title and a cover image.
 * inflate passes the inflated view to bind, which casts it to LinearLayout and finds the children
 * by id. It matches the black-item row except that tvPay takes the place of the plain vUpdate
 * View.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.torteren.secondmoveliveproject.R;

/** View binding of layout circle_item (written by hand). */
public final class CircleItemBinding {
    public final LinearLayout rootView;
    public final LinearLayout groupMain;
    public final TextView llCreate;
    public final TextView tvPay;
    public final TextView tvTitle;
    public final ImageView ivCover;

    private CircleItemBinding(LinearLayout rootView, LinearLayout groupMain, TextView llCreate, TextView tvPay, TextView tvTitle, ImageView ivCover) {
        this.rootView = rootView;
        this.groupMain = groupMain;
        this.llCreate = llCreate;
        this.tvPay = tvPay;
        this.tvTitle = tvTitle;
        this.ivCover = ivCover;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static CircleItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater returns the new row only when attachToParent is false. When it is true
        // parent is returned, and bind then casts and searches parent instead.
        return bind(inflater.inflate(R.layout.circle_item, parent, attachToParent));
    }

    public static CircleItemBinding bind(View v) {
        return new CircleItemBinding((LinearLayout) v,
                v.findViewById(R.id.group_main),
                v.findViewById(R.id.ll_create),
                v.findViewById(R.id.tv_pay),
                v.findViewById(R.id.tv_title),
                v.findViewById(R.id.iv_cover));
    }
}
