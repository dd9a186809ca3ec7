/*
 * Shows a reminder dialog with three tip lines built from fixed HTML strings and a single confirm
 * button that closes it. The constructor inflates and checks the layout and builds the binding by
 * hand. It creates the dialog through DialogUtils and then fills in the texts. Once constructed,
 * the dialog is complete and only needs showing through the public dialog field.
 */
package com.torteren.secondmoveliveproject.dialog

import android.app.AlertDialog
import android.text.Html
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.base.BaseActivity
import com.torteren.secondmoveliveproject.databinding.DestinyPoolRemindBinding

class DestinyPoolRemindDialog(act: BaseActivity) {
    private val activity: BaseActivity
    private val binding: DestinyPoolRemindBinding
    lateinit var dialog: AlertDialog

    init {
        activity = act

        // Each view of the layout is required; a missing one fails with its resource name
        val view = act.layoutInflater.inflate(R.layout.dialog_destiny_pool_remind, null, false)
        val tvTip1 = view.findViewById<TextView>(R.id.tv_tip_1)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_tip_1))
        val tvTip2 = view.findViewById<TextView>(R.id.tv_tip_2)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_tip_2))
        val tvTip3 = view.findViewById<TextView>(R.id.tv_tip_3)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_tip_3))
        val tvYes = view.findViewById<TextView>(R.id.tv_yes)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_yes))
        // The cast needs the root view to be a LinearLayout; the four found views go in the
        // binding constructor's order.
        binding = DestinyPoolRemindBinding(view as LinearLayout, tvTip1, tvTip2, tvTip3, tvYes)
        dialog = DialogUtils.createPlainAlertDialog(activity, binding.rootView, false)
        binding.tvYes.setOnClickListener(this::onConfirmClick)

        // Html.fromHtml turns each string into styled text, so the part inside the font tag shows
        // in red after the numbered plain text.
        binding.tvTip1.text =
            Html.fromHtml("<html>1、发布淫秽色情信息<font color='#ff0000'> (封号处理)</font></html>")
        binding.tvTip2.text =
            Html.fromHtml("<html>2、发布裸露色情照片<font color='#ff0000'> (封号处理)</font></html>")
        binding.tvTip3.text =
            Html.fromHtml("<html>3、不正当交友信息等国家明令禁止的内容<font color='#ff0000'> (封号处理)</font></html>")
    }

    private fun onConfirmClick(v: View) {
        dialog.dismiss()
    }
}
