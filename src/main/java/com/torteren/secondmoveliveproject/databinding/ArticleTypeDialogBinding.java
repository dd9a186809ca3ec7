/*
 * Holds the views of the article type dialog. There is no inflate or bind, so the caller must find
 * the root, list and two texts itself and pass them to the public constructor, whose order puts
 * tvCancel before tvTitle.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** View binding of layout dialog_article_type. */
public final class ArticleTypeDialogBinding {
    public final LinearLayout rootView;
    public final RecyclerView rv;
    public final TextView tvCancel, tvTitle;

    public ArticleTypeDialogBinding(LinearLayout rootView, RecyclerView rv, TextView tvCancel, TextView tvTitle) {
        this.rootView = rootView;
        this.rv = rv;
        this.tvCancel = tvCancel;
        this.tvTitle = tvTitle;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
