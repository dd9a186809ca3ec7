/*
 * Shows a bottom dialog whose only wired action is cancel, which dismisses it. The layout also has
 * tvVal1, which this class binds but gives no text or listener. binding is public, so code holding
 * the instance can reach that view after construction.
 */
package com.torteren.secondmoveliveproject.dialog.circle

import android.app.Dialog
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.databinding.CircleSetMoreBinding
import com.torteren.secondmoveliveproject.dialog.DialogUtils

class CircleQuitDialog(
    context: AppCompatActivity
) {
    /**
     * Kept above binding because inflateBinding reads it.
     */
    private val activity: AppCompatActivity = context
    val binding = inflateBinding()
    lateinit var dialog: Dialog

    init {
        dialog = DialogUtils.createBottomDialog(binding.rootView)

        setupListeners()
    }

    private fun inflateBinding(): CircleSetMoreBinding {
        val view = activity.layoutInflater.inflate(R.layout.dialog_circle_set_more, null, false)
        val tvCancel = view.findViewById<TextView>(R.id.tv_cancel)
            ?: throw missingViewError(view, R.id.tv_cancel)
        val tvVal1 = view.findViewById<TextView>(R.id.tv_val1)
            ?: throw missingViewError(view, R.id.tv_val1)
        // The root of the layout must be a LinearLayout, or the cast throws.
        return CircleSetMoreBinding(view as LinearLayout, tvCancel, tvVal1)
    }

    private fun setupListeners() {
        binding.tvCancel.setOnClickListener { onCancelClick(it) }
    }

    private fun onCancelClick(v: View) {
        dialog.dismiss()
    }
}

/**
 * File-private helper, as in the other dialog files of this package.
 */
private fun missingViewError(view: View, id: Int): NullPointerException =
    NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
