/*
 * Holds one comment row under a ConstraintLayout root. Avatar and attached image are
 * ImageFilterViews, and beside them sit a like image and content, nick and time texts. There is no
 * inflate or bind, so the caller finds each view and passes it to the public constructor.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding of layout circle_item_comment (written by hand). */
public final class CircleCommentItemBinding {
    public final ConstraintLayout rootView;
    public final ImageFilterView ivAvatar;
    public final ImageFilterView ivImage;
    public final ImageView ivLike;
    public final TextView tvContent;
    public final TextView tvNick;
    public final TextView tvTime;

    /**
     * Parameters follow alphabetical field order. ivAvatar and ivImage share a type, as do the
     * three texts, so misordered arguments compile silently.
     */
    public CircleCommentItemBinding(ConstraintLayout rootView, ImageFilterView ivAvatar, ImageFilterView ivImage, ImageView ivLike, TextView tvContent, TextView tvNick, TextView tvTime) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.ivImage = ivImage;
        this.ivLike = ivLike;
        this.tvContent = tvContent;
        this.tvNick = tvNick;
        this.tvTime = tvTime;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
