/*
 * Holds a root LinearLayout with three tip text views and the tvYes text view. All are supplied
 * through the constructor in the order tip one, two, three, then tvYes, and no lookup is done
 * here.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

/** View binding of layout dialog_destiny_pool_remind. */
public final class DestinyPoolRemindBinding {
    public final LinearLayout rootView;
    public final TextView tvTip1, tvTip2, tvTip3, tvYes;

    public DestinyPoolRemindBinding(LinearLayout rootView, TextView tvTip1, TextView tvTip2, TextView tvTip3, TextView tvYes) {
        this.rootView = rootView;
        this.tvTip1 = tvTip1;
        this.tvTip2 = tvTip2;
        this.tvTip3 = tvTip3;
        this.tvYes = tvYes;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
