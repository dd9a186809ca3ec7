/*
 * Holds the title, content, cancel and confirm texts of the permission dialog, a Space vSpace and
 * the LinearLayout root, all supplied by the caller and stored as given.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.legacy.widget.Space;

/** View binding of layout dialog_permission_layout. */
public final class PermissionDialogBinding {
    public final LinearLayout rootView;
    public final TextView tvCancel, tvConfirm, tvContent, tvTitle;
    public final Space vSpace;

    /**
     * Four TextView arguments come in a row, in the order cancel, confirm, content, title; passing
     * them in another order compiles but mislabels the fields.
     */
    public PermissionDialogBinding(LinearLayout rootView, TextView tvCancel, TextView tvConfirm, TextView tvContent,
                                   TextView tvTitle, Space vSpace) {
        this.rootView = rootView;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
        this.vSpace = vSpace;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
