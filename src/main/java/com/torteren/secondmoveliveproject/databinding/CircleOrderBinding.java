/*
 * Binds the circle_order layout, exposing its back text view and a RecyclerView named rv. inflate
 * creates the view tree and delegates to bind, which resolves both children by ID and leaves a
 * field null when its ID is absent.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.torteren.secondmoveliveproject.R;

/** View binding of layout circle_order. */
public final class CircleOrderBinding {
    public final LinearLayout rootView;
    public final LinearLayout llRoot;
    public final TextView ivBack;
    public final RecyclerView rv;

    public CircleOrderBinding(LinearLayout rootView, TextView ivBack, RecyclerView rv) {
        this.rootView = rootView;
        this.llRoot = rootView;
        this.ivBack = ivBack;
        this.rv = rv;
    }

    public LinearLayout getRoot() { return rootView; }

    public static CircleOrderBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    /**
     * With attach true the view is added to parent after inflation, so parent must then be
     * non-null. With attach false, adding the root is left to the caller.
     */
    public static CircleOrderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View v = inflater.inflate(R.layout.circle_order, parent, false);
        if (attach) parent.addView(v);
        return bind(v);
    }

    public static CircleOrderBinding bind(View v) {
        return new CircleOrderBinding((LinearLayout) v, v.findViewById(R.id.iv_back), v.findViewById(R.id.rv));
    }
}
