/*
 * Shows a bottom dialog with three pay-mode rows and a cancel button. Tapping a row reports a
 * fixed number to listener: 1 for llForever, 2 for llMonth and 3 for llYear. The dialog is then
 * dismissed, and cancel only dismisses. Views are looked up by hand, and a missing one stops
 * construction with a NullPointerException naming the id.
 */
package com.torteren.secondmoveliveproject.dialog.circle

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.databinding.CirclePayModelBinding
import com.torteren.secondmoveliveproject.dialog.DialogUtils

class CirclePayModelDialog(
    act: Activity
) {
    /**
     * Must stay above binding, because inflateBinding reads it during initialization.
     */
    private val activity: Activity = act
    private val binding = inflateBinding()
    lateinit var dialog: Dialog

    init {
        dialog = DialogUtils.createBottomDialog(binding.rootView)

        setupListeners()
    }

    private fun inflateBinding(): CirclePayModelBinding {
        val view = activity.layoutInflater.inflate(R.layout.dialog_circle_pay_model, null, false)
        val llForever = view.findViewById<LinearLayout>(R.id.ll_forever)
            ?: throw missingViewError(view, R.id.ll_forever)
        val llMonth = view.findViewById<LinearLayout>(R.id.ll_month)
            ?: throw missingViewError(view, R.id.ll_month)
        val llYear = view.findViewById<LinearLayout>(R.id.ll_year)
            ?: throw missingViewError(view, R.id.ll_year)
        val tvCancel = view.findViewById<TextView>(R.id.tv_cancel)
            ?: throw missingViewError(view, R.id.tv_cancel)
        // This id comes from the com.yitian.ytapp R class instead of this module's R; the view is
        // bound but not used by this class.
        val tvTitle = view.findViewById<TextView>(com.yitian.ytapp.R.id.tv_title)
            ?: throw missingViewError(view, com.yitian.ytapp.R.id.tv_title)
        return CirclePayModelBinding(view as LinearLayout, llForever, llMonth, llYear, tvCancel, tvTitle)
    }

    private fun setupListeners() {
        binding.tvCancel.setOnClickListener { onCancelClick(it) }
        binding.llForever.setOnClickListener { onOptionOne(it) }
        binding.llMonth.setOnClickListener { onOptionTwo(it) }
        binding.llYear.setOnClickListener { onOptionThree(it) }
    }

    private fun onCancelClick(v: View) {
        dialog.dismiss()
    }

    /**
     * With no listener set, the choice is dropped and the dialog still closes; the same holds for
     * the other two rows.
     */
    private fun onOptionOne(v: View) {
        listener?.onModeSelected(1)
        dialog.dismiss()
    }

    private fun onOptionTwo(v: View) {
        listener?.onModeSelected(2)
        dialog.dismiss()
    }

    private fun onOptionThree(v: View) {
        listener?.onModeSelected(3)
        dialog.dismiss()
    }

    /**
     * This class only ever passes 1, 2 or 3.
     */
    interface OnModeSelectListener {
        fun onModeSelected(mode: Int)
    }

    var listener: OnModeSelectListener? = null

    companion object
}

/**
 * File-private copy of the helper used by the sibling dialogs.
 */
private fun missingViewError(view: View, id: Int): NullPointerException =
    NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
