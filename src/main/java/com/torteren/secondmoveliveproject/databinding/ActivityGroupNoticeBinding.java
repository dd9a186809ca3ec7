/*
 * Binds the views of the group notice editor: a back image, a save text and title and content
 * fields. Unlike the generated-style bindings, the private constructor performs the lookups
 * itself. inflate always inflates without a parent, and bind only casts the given view to
 * LinearLayout.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torteren.secondmoveliveproject.R;

/** View binding of layout activity_group_notice. */
public final class ActivityGroupNoticeBinding {
    public final LinearLayout rootView;
    public final LinearLayout llRoot;
    public final ImageView ivBack;
    public final TextView tvSave;
    public final EditText etTitle, etContent;

    private ActivityGroupNoticeBinding(LinearLayout v) {
        rootView = v;
        // llRoot comes from a lookup by ll_root. View.findViewById also matches the view it is
        // called on, so llRoot is rootView itself when the layout root carries that id, a child if
        // a child does, and otherwise null.
        llRoot = v.findViewById(R.id.ll_root);
        ivBack = v.findViewById(R.id.iv_back);
        tvSave = v.findViewById(R.id.tv_save);
        etTitle = v.findViewById(R.id.et_title);
        etContent = v.findViewById(R.id.et_content);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityGroupNoticeBinding inflate(LayoutInflater inflater) {
        return new ActivityGroupNoticeBinding((LinearLayout) inflater.inflate(R.layout.activity_group_notice, null, false));
    }

    public static ActivityGroupNoticeBinding bind(View view) {
        return new ActivityGroupNoticeBinding((LinearLayout) view);
    }
}
