/*
 * Binds the views of the circle sign-in list screen. The screen has a back text, a ViewPager
 * vpSignIn flanked by two pointer images, and a SmartRefreshLayout wrapping the RecyclerView
 * rvCircleSignIn. inflate builds the tree, bind finds the seven children by id, and the
 * constructor stores them unchanged.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torteren.secondmoveliveproject.R;

/** View binding of layout activity_circle_sign_in_list. */
public final class ActivityCircleSignInListBinding {
    public final LinearLayout rootView;
    public final LinearLayout llRoot;
    public final TextView ivBack;
    public final ViewPager vpSignIn;
    public final ImageView pointerLeft;
    public final ImageView pointerRight;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView rvCircleSignIn;

    /**
     * Arguments come in id-alphabetical order, and pointerLeft and pointerRight share a type, so
     * swapping them would compile.
     */
    public ActivityCircleSignInListBinding(LinearLayout rootView, TextView ivBack, ImageView pointerLeft, ImageView pointerRight, SmartRefreshLayout refreshLayout, RecyclerView rvCircleSignIn, ViewPager vpSignIn) {
        this.rootView = rootView;
        // llRoot is the root itself, not a separate child.
        this.llRoot = rootView;
        this.ivBack = ivBack;
        this.vpSignIn = vpSignIn;
        this.pointerLeft = pointerLeft;
        this.pointerRight = pointerRight;
        this.refreshLayout = refreshLayout;
        this.rvCircleSignIn = rvCircleSignIn;
    }

    public LinearLayout getRoot() { return rootView; }

    public static ActivityCircleSignInListBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static ActivityCircleSignInListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Attach false returns the layout root for the cast in bind, and the view is added to
        // parent by hand only when asked.
        View v = inflater.inflate(R.layout.activity_circle_sign_in_list, parent, false);
        if (attach) parent.addView(v);
        return bind(v);
    }

    public static ActivityCircleSignInListBinding bind(View v) {
        return new ActivityCircleSignInListBinding((LinearLayout) v, v.findViewById(R.id.iv_back), v.findViewById(R.id.pointer_left), v.findViewById(R.id.pointer_right), v.findViewById(R.id.refresh_layout), v.findViewById(R.id.rv_circle_sign_in), v.findViewById(R.id.vp_sign_in));
    }
}
