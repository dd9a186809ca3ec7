/*
 * Binds the dialog_more_settings layout, exposing a title, a LinearLayout of items and a cancel
 * text view. inflate builds the view tree, and bind resolves the three children by ID.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.torteren.secondmoveliveproject.R;

/** View binding of layout dialog_more_settings. */
public final class DialogMoreSettingsBinding {
    public final LinearLayout rootView;
    public final TextView tvTitle;
    public final LinearLayout llItems;
    public final TextView tvCancel;

    /**
     * Argument order is alphabetical by ID (items, cancel, title), so code calling the constructor
     * directly must not follow the field order.
     */
    public DialogMoreSettingsBinding(LinearLayout rootView, LinearLayout llItems, TextView tvCancel, TextView tvTitle) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.llItems = llItems;
        this.tvCancel = tvCancel;
    }

    public static DialogMoreSettingsBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    /**
     * The layout is never attached during inflation. With attach true it is added afterwards,
     * which needs a non-null parent.
     */
    public static DialogMoreSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View v = inflater.inflate(R.layout.dialog_more_settings, parent, false);
        if (attach) parent.addView(v);
        return bind(v);
    }

    public static DialogMoreSettingsBinding bind(View v) {
        return new DialogMoreSettingsBinding((LinearLayout) v, v.findViewById(R.id.ll_items), v.findViewById(R.id.tv_cancel), v.findViewById(R.id.tv_title));
    }
}
