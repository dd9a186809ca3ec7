/*
 * Holds the views of a RelativeLayout-rooted layout: the nested EmptyLayoutBinding, a RecyclerView
 * for the dynamic list, unlock text views and an unlock container, the rlAlllayout LinearLayout
 * and a plain View. The public constructor is the only way to build it, so the caller finds every
 * child itself. The constructor stores them without checks, and getRoot returns the RelativeLayout
 * it was given.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** View binding of layout fragment_personal_dynamic (built by its fragment through the constructor). */
public final class FragmentPersonalDynamicBinding {
    private final RelativeLayout rootView;
    public final EmptyLayoutBinding inNull;
    public final LinearLayout linearUnlock;
    public final RecyclerView recyviewDynamicList;
    public final LinearLayout rlAlllayout;
    public final TextView tvUnlock;
    public final TextView tvUnlock1;
    public final View vLine1;

    public FragmentPersonalDynamicBinding(RelativeLayout rootView, EmptyLayoutBinding inNull, LinearLayout linearUnlock,
            RecyclerView recyviewDynamicList, LinearLayout rlAlllayout, TextView tvUnlock, TextView tvUnlock1, View vLine1) {
        this.rootView = rootView;
        this.inNull = inNull;
        this.linearUnlock = linearUnlock;
        this.recyviewDynamicList = recyviewDynamicList;
        this.rlAlllayout = rlAlllayout;
        this.tvUnlock = tvUnlock;
        this.tvUnlock1 = tvUnlock1;
        this.vLine1 = vLine1;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }
}
