/*
 * Binds the views of the join-mode editor: a back text, free and pay choices, an llPay section
 * holding the price input, and a save text. inflate builds the tree, bind finds children by id,
 * and the constructor stores them. There is no getRoot, so callers read rootView directly.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.torteren.secondmoveliveproject.R;

/** View binding of layout circle_join_model. */
public final class CircleJoinModelBinding {
    public final LinearLayout rootView;
    public final LinearLayout llRoot;
    public final TextView ivBack;
    public final TextView tvFree;
    public final TextView tvPay;
    public final LinearLayout llPay;
    public final EditText etPrice;
    public final TextView tvSave;

    /**
     * Arguments come in id-alphabetical order, so tvFree, tvPay and tvSave sit together and could
     * be swapped without a compile error.
     */
    public CircleJoinModelBinding(LinearLayout rootView, EditText etPrice, TextView ivBack, LinearLayout llPay, TextView tvFree, TextView tvPay, TextView tvSave) {
        this.rootView = rootView;
        // llRoot aliases the root rather than a looked-up child.
        this.llRoot = rootView;
        this.ivBack = ivBack;
        this.tvFree = tvFree;
        this.tvPay = tvPay;
        this.llPay = llPay;
        this.etPrice = etPrice;
        this.tvSave = tvSave;
    }

    public static CircleJoinModelBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static CircleJoinModelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Attach false returns the layout root for the cast in bind, and the view is added to
        // parent by hand only when attach is true.
        View v = inflater.inflate(R.layout.circle_join_model, parent, false);
        if (attach) parent.addView(v);
        return bind(v);
    }

    public static CircleJoinModelBinding bind(View v) {
        return new CircleJoinModelBinding((LinearLayout) v, v.findViewById(R.id.et_price), v.findViewById(R.id.iv_back), v.findViewById(R.id.ll_pay), v.findViewById(R.id.tv_free), v.findViewById(R.id.tv_pay), v.findViewById(R.id.tv_save));
    }
}
