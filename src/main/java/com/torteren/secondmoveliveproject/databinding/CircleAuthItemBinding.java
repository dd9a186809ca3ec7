/*
 * Holds one circle auth tile: a cover image, an add image and llCreate, which is an ImageView
 * despite its prefix. inflate feeds its result to bind, and bind casts the view to FrameLayout and
 * finds the three children by id.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.torteren.secondmoveliveproject.R;

/** View binding of layout circle_auth_item (written by hand). */
public final class CircleAuthItemBinding {
    public final FrameLayout rootView;
    public final ImageView ivCover;
    public final ImageView imgAdd;
    public final ImageView llCreate;

    private CircleAuthItemBinding(FrameLayout rootView, ImageView ivCover, ImageView imgAdd, ImageView llCreate) {
        this.rootView = rootView;
        this.ivCover = ivCover;
        this.imgAdd = imgAdd;
        this.llCreate = llCreate;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static CircleAuthItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // LayoutInflater returns the new tile only when attachToParent is false. When it is true
        // the inflater returns parent, and bind then casts and searches parent instead of the
        // tile.
        return bind(inflater.inflate(R.layout.circle_auth_item, parent, attachToParent));
    }

    public static CircleAuthItemBinding bind(View v) {
        return new CircleAuthItemBinding((FrameLayout) v,
                v.findViewById(R.id.iv_cover),
                v.findViewById(R.id.img_add),
                v.findViewById(R.id.ll_create));
    }
}
