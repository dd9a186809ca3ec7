/*
 * Builds a single ProgressDialog on the first show and reuses it. show and hide may be called
 * repeatedly and in any order.
 */
package com.torteren.secondmoveliveproject.base;

import android.app.Activity;
import android.app.ProgressDialog;

/** The loading dialog of the base screens. */
final class Loading {
    private ProgressDialog dialog;

    void show(Activity activity) {
        if (activity == null || activity.isFinishing()) return;
        // Created for the first activity passed in; later calls reuse it even when given a
        // different activity.
        if (dialog == null) {
            dialog = new ProgressDialog(activity);
            dialog.setMessage("加载中...");
            // The user can dismiss it with Back.
            dialog.setCancelable(true);
        }
        if (!dialog.isShowing()) dialog.show();
    }

    void hide() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }
}
