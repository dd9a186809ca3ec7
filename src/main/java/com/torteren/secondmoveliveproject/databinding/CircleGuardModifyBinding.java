/*
 * Holds the views of the guard price editor: back and guard images, a save text and three price
 * inputs for month, year and forever. rootView and llRoot are separate objects of different types
 * here, and there is no getRoot, inflate or bind, so callers read rootView directly.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** View binding of layout activity_circle_guard_modify. */
public final class CircleGuardModifyBinding {
    public final LinearLayout rootView;
    public final RelativeLayout llRoot;
    public final ImageView ivBack;
    public final TextView tvSave;
    public final ImageView ivGuard;
    public final EditText etPriceMonth;
    public final EditText etPriceYear;
    public final EditText etPriceForever;

    /**
     * Parameters run alphabetically, starting with etPriceForever, etPriceMonth and etPriceYear.
     * All three are EditTexts, so passing them in field order would silently swap the month, year
     * and forever prices.
     */
    public CircleGuardModifyBinding(LinearLayout rootView, EditText etPriceForever, EditText etPriceMonth, EditText etPriceYear, ImageView ivBack, ImageView ivGuard, RelativeLayout llRoot, TextView tvSave) {
        this.rootView = rootView;
        this.llRoot = llRoot;
        this.ivBack = ivBack;
        this.tvSave = tvSave;
        this.ivGuard = ivGuard;
        this.etPriceMonth = etPriceMonth;
        this.etPriceYear = etPriceYear;
        this.etPriceForever = etPriceForever;
    }
}
