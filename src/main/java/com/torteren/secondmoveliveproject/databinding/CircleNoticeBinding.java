/*
 * Binds the circle_notice layout. inflate inflates it under an optional parent and passes the root
 * to bind. bind finds the back and save text views and the title and content edit fields by ID and
 * stores them. The root is also exposed as llRoot.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.torteren.secondmoveliveproject.R;

/** View binding of layout circle_notice. */
public final class CircleNoticeBinding {
    public final LinearLayout rootView;
    public final LinearLayout llRoot;
    public final TextView ivBack;
    public final TextView tvSave;
    public final EditText etTitle;
    public final EditText etContent;

    /**
     * Arguments run in alphabetical ID order, content before title. Swapping the two EditText
     * arguments would compile and silently bind the wrong fields.
     */
    public CircleNoticeBinding(LinearLayout rootView, EditText etContent, EditText etTitle, TextView ivBack, TextView tvSave) {
        this.rootView = rootView;
        this.llRoot = rootView;
        this.ivBack = ivBack;
        this.tvSave = tvSave;
        this.etTitle = etTitle;
        this.etContent = etContent;
    }

    public LinearLayout getRoot() { return rootView; }

    public static CircleNoticeBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static CircleNoticeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View v = inflater.inflate(R.layout.circle_notice, parent, false);
        if (attach) parent.addView(v);
        return bind(v);
    }

    public static CircleNoticeBinding bind(View v) {
        return new CircleNoticeBinding((LinearLayout) v, v.findViewById(R.id.et_content), v.findViewById(R.id.et_title), v.findViewById(R.id.iv_back), v.findViewById(R.id.tv_save));
    }
}
