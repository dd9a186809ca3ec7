/*
 * Shows a permission dialog whose title and content the caller supplies. The constructor inflates
 * and checks the layout, builds the binding and creates the dialog through DialogUtils. Only the
 * cancel button is wired, and it closes the dialog. setTitle and setContent return the same
 * instance, so calls can be chained before the caller shows the public dialog. The confirm view is
 * reachable only through the public binding.
 */
package com.torteren.secondmoveliveproject.dialog

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.legacy.widget.Space
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.databinding.PermissionDialogBinding

class PermissionDialog(act: Activity) {
    private val activity: Activity
    lateinit var binding: PermissionDialogBinding
    lateinit var dialog: AlertDialog

    init {
        activity = act

        // Each view of the layout is required; a missing one fails with its resource name
        val view = act.layoutInflater.inflate(R.layout.dialog_permission_layout, null, false)
        val tvCancel = view.findViewById<TextView>(R.id.tvCancel)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvCancel))
        val tvConfirm = view.findViewById<TextView>(R.id.tvConfirm)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvConfirm))
        val tvContent = view.findViewById<TextView>(R.id.tv_content)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_content))
        val tvTitle = view.findViewById<TextView>(com.yitian.ytapp.R.id.tv_title)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(com.yitian.ytapp.R.id.tv_title))
        val vSpace = view.findViewById<Space>(R.id.v_space)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.v_space))
        // The root must be a LinearLayout or this cast throws; the five views, including the
        // Space, go in the binding constructor's order.
        binding = PermissionDialogBinding(view as LinearLayout, tvCancel, tvConfirm, tvContent, tvTitle, vSpace)
        dialog = DialogUtils.createAlertDialog(activity, binding.rootView, 10, false)
        binding.tvCancel.setOnClickListener(this::onCancelClick)
    }

    private fun onCancelClick(v: View) {
        dialog.dismiss()
    }

    /**
     * Writes straight into the bound TextView, so calling this while the dialog is showing updates
     * the visible title at once.
     */
    fun setTitle(title: String): PermissionDialog {
        binding.tvTitle.text = title
        return this
    }

    fun setContent(content: String): PermissionDialog {
        binding.tvContent.text = content
        return this
    }
}
