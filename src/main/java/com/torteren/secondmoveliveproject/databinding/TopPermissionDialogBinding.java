/*
 * Holds the root, content text and title text of the top permission panel, all supplied by the
 * caller; both texts are TextView, so tvContent must come before tvTitle in the constructor call.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

/** View binding of layout dialog_top_permission_layout. */
public final class TopPermissionDialogBinding {
    public final LinearLayout rootView;
    public final TextView tvContent, tvTitle;

    public TopPermissionDialogBinding(LinearLayout rootView, TextView tvContent, TextView tvTitle) {
        this.rootView = rootView;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
