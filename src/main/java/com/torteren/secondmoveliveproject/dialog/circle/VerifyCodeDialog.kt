/*
 * Inflates the verification-code layout and wraps it in a centered dialog with 20 dp side margins
 * that the back key or a tap outside can close; binding must be initialized before dialog, which
 * reads its root.
 */
package com.torteren.secondmoveliveproject.dialog.circle

import android.app.Activity
import android.app.AlertDialog
import com.torteren.secondmoveliveproject.databinding.DialogVerifyCodeBinding
import com.torteren.secondmoveliveproject.dialog.DialogUtils

/** Asks for a verification code; the caller wires tvConfirm and shows the dialog. */
class VerifyCodeDialog(activity: Activity) {
    val binding: DialogVerifyCodeBinding = DialogVerifyCodeBinding.inflate(activity.layoutInflater)
    val dialog: AlertDialog = DialogUtils.createDialog(activity, binding.rootView, 20, true)
}
