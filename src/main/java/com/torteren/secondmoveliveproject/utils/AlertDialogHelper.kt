/*
 * Builds the dialog once. listener is read only when confirm is tapped, so it may be set after
 * construction.
 */
package com.torteren.secondmoveliveproject.utils

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/** The balance alert shown when a gift can't be paid; confirm goes to [listener]. */
class AlertDialogHelper(act: Activity) {
    var listener: AlertDialogListener? = null

    interface AlertDialogListener {
        fun onConfirm()
    }

    /**
     * Cancel passes a null listener, which just dismisses the dialog.
     */
    val dialog: AlertDialog = AlertDialog.Builder(act)
        .setMessage("余额不足，请先充值")
        .setPositiveButton("确定") { _, _ -> listener?.onConfirm() }
        .setNegativeButton("取消", null)
        .create()
}
