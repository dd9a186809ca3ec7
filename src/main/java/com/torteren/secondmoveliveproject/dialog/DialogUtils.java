/*
 * Builds dialogs around a content view in two shapes. The create/show family makes a centered
 * AlertDialog whose width is the screen width less twice the margin, fitted each time it is shown.
 * The edge family makes a plain Dialog that spans the full width at the top or bottom and is
 * fitted at once. Both families detach the view from any current parent before installing it, and
 * both give the window a transparent background so the view draws its own.
 */
package com.torteren.secondmoveliveproject.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialogs around a content view. margin = side margin in dp; create* leave showing to the caller,
 * show* show the dialog.
 */
public class DialogUtils {

    public static AlertDialog createDialog(Activity activity, View view, int margin, boolean cancelable) {
        // cancelable drives both the back key here and outside taps on the next line, so the two
        // always agree.
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(detach(view)).setCancelable(cancelable).create();
        dialog.setCanceledOnTouchOutside(cancelable);
        // Fitting runs on every show, so the width follows the screen width at that moment, for
        // example after a rotation between two shows.
        dialog.setOnShowListener(shown -> fitWindow(dialog.getWindow(), Gravity.CENTER, margin));
        return dialog;
    }

    public static AlertDialog createAlertDialog(Activity activity, View view, int margin, boolean cancelable) {
        return createDialog(activity, view, margin, cancelable);
    }

    /**
     * A margin of 0 makes the window span the full screen width.
     */
    public static AlertDialog createPlainAlertDialog(Activity activity, View view, boolean cancelable) {
        return createDialog(activity, view, 0, cancelable);
    }

    public static AlertDialog showDialog(Activity activity, View view, int margin, boolean cancelable) {
        AlertDialog dialog = createDialog(activity, view, margin, cancelable);
        dialog.show();
        return dialog;
    }

    public static AlertDialog showSimpleDialog(Activity activity, View view, boolean cancelable) {
        return showDialog(activity, view, 0, cancelable);
    }

    /** Full-width sheet at the bottom of the screen. */
    public static Dialog createBottomDialog(View view) {
        return edgeDialog(view, Gravity.BOTTOM, true);
    }

    /** Full-width list sheet at the bottom of the screen. */
    public static Dialog createListDialog(View view) {
        return edgeDialog(view, Gravity.BOTTOM, true);
    }

    /** Full-width panel at the top of the screen. */
    public static Dialog createTopDialog(View view, boolean cancelable) {
        return edgeDialog(view, Gravity.TOP, cancelable);
    }

    /**
     * Shared by the three edge dialogs; unlike createDialog, it fits the window right away rather
     * than on show.
     */
    private static Dialog edgeDialog(View view, int gravity, boolean cancelable) {
        Dialog dialog = new Dialog(view.getContext());
        // Must come before setContentView, since the platform rejects window features requested
        // after the content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(detach(view));
        dialog.setCancelable(cancelable);
        fitWindow(dialog.getWindow(), gravity, 0);
        return dialog;
    }

    /**
     * A view can have only one parent, so removing it first lets a view from an earlier dialog be
     * installed again instead of failing with an already-has-a-parent error.
     */
    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        return view;
    }

    /** Transparent background, screen width less the side margins, wrapped height, at gravity. */
    private static void fitWindow(Window window, int gravity, int marginDp) {
        // With no window there is nothing to size, so the call does nothing.
        if (window == null) return;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Converts dp to px and truncates: 20 dp at density 2.75 gives 55 px.
        int marginPx = (int) (marginDp * window.getContext().getResources().getDisplayMetrics().density);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Example: a 1080 px wide screen with a 60 px margin gives 1080 - 120 = 960 px.
        lp.width = window.getContext().getResources().getDisplayMetrics().widthPixels - 2 * marginPx;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = gravity;
        window.setAttributes(lp);
    }
}
