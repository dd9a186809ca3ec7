/*
 * Plain holder for the nine views of the open-red-pack dialog; the caller passes every view to the
 * public constructor, which stores them without lookups or checks, and getRoot returns the
 * LinearLayout root.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;

/** View binding of layout dialog_open_red_pack (RedPackOpenDialog looks the views up itself). */
public final class OpenRedPackDialogBinding {
    public final LinearLayout rootView;
    public final ImageFilterView ivAvatar;
    public final ImageView ivBg, ivClose;
    public final LinearLayout llInfo;
    public final TextView tvDesc, tvDetail, tvOpen, tvTitle;

    /**
     * ivBg and ivClose are both ImageView and the last four arguments are all TextView, so a
     * swapped pair compiles without complaint; keep the argument order the same as the field
     * declarations.
     */
    public OpenRedPackDialogBinding(LinearLayout rootView, ImageFilterView ivAvatar, ImageView ivBg, ImageView ivClose,
                                    LinearLayout llInfo, TextView tvDesc, TextView tvDetail, TextView tvOpen, TextView tvTitle) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.ivBg = ivBg;
        this.ivClose = ivClose;
        this.llInfo = llInfo;
        this.tvDesc = tvDesc;
        this.tvDetail = tvDetail;
        this.tvOpen = tvOpen;
        this.tvTitle = tvTitle;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
