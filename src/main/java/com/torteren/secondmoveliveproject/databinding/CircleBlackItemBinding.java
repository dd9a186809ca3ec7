/*
 * Holds one circle list row: an inner groupMain container, an llCreate text, a plain vUpdate View,
 * a title and a cover image. inflate hands the inflated view to bind, which casts it to
 * LinearLayout and finds each child by id. The private constructor means rows are made only
 * through these two methods, so field wiring stays in one place.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.torteren.secondmoveliveproject.R;

/** View binding of layout circle_black_item (written by hand). */
public final class CircleBlackItemBinding {
    public final LinearLayout rootView;
    public final LinearLayout groupMain;
    public final TextView llCreate;
    public final View vUpdate;
    public final TextView tvTitle;
    public final ImageView ivCover;

    private CircleBlackItemBinding(LinearLayout rootView, LinearLayout groupMain, TextView llCreate, View vUpdate, TextView tvTitle, ImageView ivCover) {
        this.rootView = rootView;
        this.groupMain = groupMain;
        this.llCreate = llCreate;
        this.vUpdate = vUpdate;
        this.tvTitle = tvTitle;
        this.ivCover = ivCover;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static CircleBlackItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater returns the new row only when attachToParent is false. When it is true it
        // returns parent, and bind works on parent instead; a missing id leaves its field null.
        return bind(inflater.inflate(R.layout.circle_black_item, parent, attachToParent));
    }

    public static CircleBlackItemBinding bind(View v) {
        return new CircleBlackItemBinding((LinearLayout) v,
                v.findViewById(R.id.group_main),
                v.findViewById(R.id.ll_create),
                v.findViewById(R.id.v_update),
                v.findViewById(R.id.tv_title),
                v.findViewById(R.id.iv_cover));
    }
}
