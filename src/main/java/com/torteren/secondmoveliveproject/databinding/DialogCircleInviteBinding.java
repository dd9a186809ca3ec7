/*
 * Binds the dialog_circle_invite layout. inflate inflates it, optionally adds it to a parent, and
 * calls bind. bind finds the title, circle and content text views plus the content container by
 * ID.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.torteren.secondmoveliveproject.R;

/** View binding of layout dialog_circle_invite. */
public final class DialogCircleInviteBinding {
    public final LinearLayout rootView;
    public final TextView tvTitle;
    public final TextView tvCircle;
    public final LinearLayout llContent;
    public final TextView tvContent;

    /**
     * Parameters follow alphabetical ID order (container, circle, content, title), which differs
     * from the field order, so this signature and bind must change together.
     */
    public DialogCircleInviteBinding(LinearLayout rootView, LinearLayout llContent, TextView tvCircle, TextView tvContent, TextView tvTitle) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.tvCircle = tvCircle;
        this.llContent = llContent;
        this.tvContent = tvContent;
    }

    public static DialogCircleInviteBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    /**
     * Inflation itself never attaches the view. With attach true, parent.addView is called, so a
     * null parent then throws.
     */
    public static DialogCircleInviteBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View v = inflater.inflate(R.layout.dialog_circle_invite, parent, false);
        if (attach) parent.addView(v);
        return bind(v);
    }

    public static DialogCircleInviteBinding bind(View v) {
        return new DialogCircleInviteBinding((LinearLayout) v, v.findViewById(R.id.ll_content), v.findViewById(R.id.tv_circle), v.findViewById(R.id.tv_content), v.findViewById(R.id.tv_title));
    }
}
