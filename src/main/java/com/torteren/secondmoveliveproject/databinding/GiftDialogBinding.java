/*
 * Inflates the gift_dialog layout with no parent, and the constructor looks up an image, a share
 * text view and a content EditText. Plain findViewById is used, so a missing ID leaves that field
 * null. The root must be a LinearLayout, or the cast in inflate throws ClassCastException.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torteren.secondmoveliveproject.R;

/** View binding of layout gift_dialog (share to WeChat). */
public final class GiftDialogBinding {
    public final LinearLayout rootView;
    public final ImageView ivImage;
    public final TextView tvShare;
    public final EditText etContent;

    private GiftDialogBinding(LinearLayout v) {
        rootView = v;
        ivImage = v.findViewById(R.id.iv_image);
        tvShare = v.findViewById(R.id.tv_share);
        etContent = v.findViewById(R.id.et_content);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static GiftDialogBinding inflate(LayoutInflater inflater) {
        return new GiftDialogBinding((LinearLayout) inflater.inflate(R.layout.gift_dialog, null, false));
    }
}
