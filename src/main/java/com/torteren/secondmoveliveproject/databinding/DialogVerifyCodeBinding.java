/*
 * Binds the dialog_verify_code layout, which holds an EditText for the code and a confirm text
 * view. The one-argument inflate passes a null parent and false, while the three-argument form can
 * add the root to a parent. Both end in bind, which looks the two children up by ID.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.torteren.secondmoveliveproject.R;

/** View binding of layout dialog_verify_code. */
public final class DialogVerifyCodeBinding {
    public final LinearLayout rootView;
    public final EditText etCode;
    public final TextView tvConfirm;

    public DialogVerifyCodeBinding(LinearLayout rootView, EditText etCode, TextView tvConfirm) {
        this.rootView = rootView;
        this.etCode = etCode;
        this.tvConfirm = tvConfirm;
    }

    public static DialogVerifyCodeBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static DialogVerifyCodeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View v = inflater.inflate(R.layout.dialog_verify_code, parent, false);
        if (attach) parent.addView(v);
        return bind(v);
    }

    public static DialogVerifyCodeBinding bind(View v) {
        // A missing ID yields a null field instead of an exception.
        return new DialogVerifyCodeBinding((LinearLayout) v, v.findViewById(R.id.et_code), v.findViewById(R.id.tv_confirm));
    }
}
