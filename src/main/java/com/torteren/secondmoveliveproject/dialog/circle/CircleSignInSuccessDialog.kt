/*
 * Shows a dialog that displays a diamond amount passed in as text and closes when confirm is
 * tapped. The text and the click listener are set in init right after the dialog is built, so
 * everything is in place when the constructor returns. Showing the dialog is left to whoever holds
 * the public dialog field.
 */
package com.torteren.secondmoveliveproject.dialog.circle

import android.app.AlertDialog
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.databinding.CircleSignInSuccessBinding
import com.torteren.secondmoveliveproject.dialog.DialogUtils

class CircleSignInSuccessDialog(
    context: AppCompatActivity,
    private val diamond: String
) {
    private val activity: AppCompatActivity = context
    /**
     * binding is public, and tvConfirm dismisses the dialog.
     */
    val binding = inflateBinding()
    lateinit var dialog: AlertDialog

    init {
        // Passes false as the last argument, where the list and sign-in dialogs pass true; what
        // the flag controls is decided inside DialogUtils.createDialog.
        dialog = DialogUtils.createDialog(activity, binding.rootView, 20, false)
        binding.tvDiamondNumber.text = diamond
        binding.tvConfirm.setOnClickListener { dialog.dismiss() }
    }

    private fun inflateBinding(): CircleSignInSuccessBinding {
        val view = activity.layoutInflater.inflate(R.layout.dialog_circle_sign_in_success, null, false)
        val tvConfirm = view.findViewById<TextView>(R.id.tvConfirm)
            ?: throw missingViewError(view, R.id.tvConfirm)
        val tvDiamondNumber = view.findViewById<TextView>(R.id.tv_diamond_number)
            ?: throw missingViewError(view, R.id.tv_diamond_number)
        return CircleSignInSuccessBinding(view as LinearLayout, tvConfirm, tvDiamondNumber)
    }
}

/**
 * File-private copy of the missing-view helper used by the sibling dialogs.
 */
private fun missingViewError(view: View, id: Int): NullPointerException =
    NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
