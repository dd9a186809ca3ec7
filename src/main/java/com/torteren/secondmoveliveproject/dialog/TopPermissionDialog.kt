/*
 * Shows a dialog made by DialogUtils.createTopDialog, with a title and content set by the caller.
 * The constructor inflates and checks the layout and builds the binding by hand. No click handlers
 * are set, so closing is left to the dialog itself or to callers through the public dialog field.
 * Both setters return this so calls can be chained.
 */
package com.torteren.secondmoveliveproject.dialog

import android.app.Activity
import android.app.Dialog
import android.widget.LinearLayout
import android.widget.TextView
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.databinding.TopPermissionDialogBinding

class TopPermissionDialog(act: Activity) {
    private val activity: Activity
    private val binding: TopPermissionDialogBinding
    lateinit var dialog: Dialog

    init {
        activity = act

        // Each view of the layout is required; a missing one fails with its resource name
        val view = act.layoutInflater.inflate(R.layout.dialog_top_permission_layout, null, false)
        val tvContent = view.findViewById<TextView>(R.id.tv_content)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_content))
        val tvTitle = view.findViewById<TextView>(com.yitian.ytapp.R.id.tv_title)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(com.yitian.ytapp.R.id.tv_title))
        // Needs a LinearLayout root, or the cast throws.
        binding = TopPermissionDialogBinding(view as LinearLayout, tvContent, tvTitle)
        dialog = DialogUtils.createTopDialog(binding.rootView, true)
    }

    fun setTitle(title: String): TopPermissionDialog {
        binding.tvTitle.text = title
        return this
    }

    fun setContent(content: String): TopPermissionDialog {
        binding.tvContent.text = content
        return this
    }
}
