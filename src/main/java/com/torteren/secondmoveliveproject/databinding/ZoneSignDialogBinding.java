/*
 * Inflates the sign-in dialog layout and finds its cancel, OK and total texts, its image and its
 * text field by id. inflate is the only entry point: it builds the view tree, and the private
 * constructor then looks up each child in it.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torteren.secondmoveliveproject.R;

/** View binding of layout zone_sign_dialog. */
public final class ZoneSignDialogBinding {
    public final LinearLayout rootView;
    public final TextView tvCancel, tvOk, tvTotal;
    public final ImageView ivImage;
    public final EditText etContent;

    /**
     * Any child missing from the layout leaves its field null.
     */
    private ZoneSignDialogBinding(LinearLayout v) {
        rootView = v;
        tvCancel = v.findViewById(R.id.tv_cancel);
        tvOk = v.findViewById(R.id.tv_ok);
        tvTotal = v.findViewById(R.id.tv_total);
        ivImage = v.findViewById(R.id.iv_image);
        etContent = v.findViewById(R.id.et_content);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's XML layout_width and layout_height take effect only
     * once a dialog places the view; the root must be a LinearLayout, or the cast throws.
     */
    public static ZoneSignDialogBinding inflate(LayoutInflater inflater) {
        return new ZoneSignDialogBinding((LinearLayout) inflater.inflate(R.layout.zone_sign_dialog, null, false));
    }
}
