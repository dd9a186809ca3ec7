/*
 * Shows a bottom dialog for editing the paid-content settings of a CircleDynamicRequest: a pay
 * switch, a price, one content checkbox and a choice between an unlimited preview and a limited
 * preview count. The constructor inflates the views, registers the click and text listeners, and
 * then copies the request's fields into the views. Three flags, paySwitchOn, previewUnlimited and
 * previewLimited, hold the state that the views show. Confirm validates the input, writes the
 * views back into the same request object, hands that object to listener and dismisses the dialog.
 * Cancel writes the values back without any checks.
 */
package com.torteren.secondmoveliveproject.dialog.circle

import android.app.Activity
import android.app.Dialog
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.bean.circle.CircleDynamicRequest
import com.torteren.secondmoveliveproject.databinding.CircleDynamicPayModelBinding
import com.torteren.secondmoveliveproject.dialog.DialogUtils
import com.torteren.secondmoveliveproject.utils.ToastUtils

class CircleDynamicPayDialog(
    act: Activity,
    data: CircleDynamicRequest
) {
    /**
     * Declared before binding because inflateBinding, run by the binding initializer, reads
     * activity; declared below binding, it would still be unset during inflation.
     */
    private val activity: Activity = act
    private val request: CircleDynamicRequest = data
    internal val binding = inflateBinding()
    lateinit var dialog: Dialog

    /**
     * Mirrors the switch image and is written back as request.isMoney, which is 1 when on and 0
     * when off.
     */
    private var paySwitchOn = false

    /**
     * Every path that sets one of the two preview flags to true clears the other, so at most one
     * is true, and both are false when no tile is selected.
     */
    internal var previewUnlimited = false
    internal var previewLimited = false

    init {
        dialog = DialogUtils.createBottomDialog(binding.rootView)
        // Listeners are registered before initializeState so that its setText on etTotal reaches
        // the TextWatcher.
        setupListeners()
        initializeState()
    }

    /**
     * Builds the binding by hand. Each view is looked up by id, and a missing one aborts
     * construction with a NullPointerException naming the resource. The root is cast to
     * LinearLayout, so any other root type throws a ClassCastException.
     */
    private fun inflateBinding(): CircleDynamicPayModelBinding {
        val view = activity.layoutInflater.inflate(R.layout.dialog_circle_dynamic_pay_model, null, false)
        val cbImage = view.findViewById<CheckBox>(R.id.cb_image)
            ?: throw missingViewError(view, R.id.cb_image)
        val etPrice = view.findViewById<EditText>(R.id.et_price)
            ?: throw missingViewError(view, R.id.et_price)
        val etTotal = view.findViewById<EditText>(R.id.et_total)
            ?: throw missingViewError(view, R.id.et_total)
        val ivOpenPay = view.findViewById<ImageView>(R.id.iv_open_pay)
            ?: throw missingViewError(view, R.id.iv_open_pay)
        val llImage = view.findViewById<LinearLayout>(R.id.ll_image)
            ?: throw missingViewError(view, R.id.ll_image)
        val tvCancel = view.findViewById<TextView>(R.id.tv_cancel)
            ?: throw missingViewError(view, R.id.tv_cancel)
        val tvConfirm = view.findViewById<TextView>(R.id.tv_confirm)
            ?: throw missingViewError(view, R.id.tv_confirm)
        val tvTextImage = view.findViewById<TextView>(R.id.tv_text_image)
            ?: throw missingViewError(view, R.id.tv_text_image)
        return CircleDynamicPayModelBinding(
            view as LinearLayout, cbImage, etPrice, etTotal, ivOpenPay, llImage, tvCancel, tvConfirm, tvTextImage
        )
    }

    private fun setupListeners() {
        // Cancel goes through saveRequest, so closing this way still copies the current, unchecked
        // values into request.
        binding.tvCancel.setOnClickListener { saveRequest(it) }
        binding.tvConfirm.setOnClickListener { validateAndSave(it) }
        binding.ivOpenPay.setOnClickListener { toggleSwitch(it) }
        binding.llImage.setOnClickListener { toggleUnlimited(it) }
        binding.tvTextImage.setOnClickListener { toggleLimited(it) }

        // Only a non-empty change acts; clearing the field leaves both flags and the checkbox as
        // they were.
        binding.etTotal.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?, start: Int, before: Int, count: Int
            ) {
                // Any non-empty total switches to the limited preview: its tile is highlighted,
                // previewLimited is set and previewUnlimited cleared. The checkbox then follows
                // previewLimited.
                if (!TextUtils.isEmpty(s)) {
                    binding.tvTextImage.setBackgroundResource(R.drawable.circle_shape_release_pay_select_bg)
                    previewLimited = true
                    previewUnlimited = false
                    binding.llImage.setBackgroundResource(R.drawable.circle_shape_release_pay_bg)
                    binding.cbImage.setChecked(previewLimited)
                }
            }
        })
    }

    private fun initializeState() {
        // Only an isMoney of 1 starts the switch on; any other value starts it off.
        paySwitchOn = request.isMoney == 1
        binding.ivOpenPay.setImageResource(
            if (paySwitchOn) R.drawable.mine_switch_open else R.drawable.mine_switch_close
        )

        binding.etPrice.setText(request.moneyNum)

        // Paid video or image content starts with the checkbox checked, which both buttons read.
        if (request.isMoneyVideo == 1 || request.isMoneyimage == 1) {
            binding.cbImage.setChecked(true)
        }

        // A blank isMoneyimageNum selects neither tile. The value "0" means an unlimited preview,
        // and any other text is a limited count that is put into etTotal.
        if (!TextUtils.isEmpty(request.isMoneyimageNum)) {
            if (request.isMoneyimageNum == "0") {
                // This branch does not touch cbImage, so the box is checked only if isMoneyVideo
                // or isMoneyimage was 1 above.
                this.previewUnlimited = true
                binding.llImage.setBackgroundResource(R.drawable.circle_shape_release_pay_select_bg)
            } else {
                // The setText below triggers the watcher, which keeps previewLimited set and
                // checks cbImage, so with a value of "3" the box ends up checked.
                this.previewLimited = true
                binding.tvTextImage.setBackgroundResource(R.drawable.circle_shape_release_pay_select_bg)
                binding.etTotal.setText(request.isMoneyimageNum ?: "")
            }
        }
    }

    /**
     * Changes only the flag and its image; the request's isMoney is written later by saveRequest
     * or validateAndSave.
     */
    private fun toggleSwitch(v: View) {
        paySwitchOn = !paySwitchOn
        binding.ivOpenPay.setImageResource(
            if (paySwitchOn) R.drawable.mine_switch_open else R.drawable.mine_switch_close
        )
    }

    /**
     * Example: with the limited tile selected, a tap here sets previewUnlimited, clears
     * previewLimited, swaps both backgrounds and checks cbImage. A second tap leaves both tiles
     * plain and unchecks cbImage.
     */
    private fun toggleUnlimited(v: View) {
        previewUnlimited = !previewUnlimited
        if (!previewUnlimited) {
            binding.llImage.setBackgroundResource(R.drawable.circle_shape_release_pay_bg)
        } else {
            binding.llImage.setBackgroundResource(R.drawable.circle_shape_release_pay_select_bg)
            previewLimited = false
            binding.tvTextImage.setBackgroundResource(R.drawable.circle_shape_release_pay_bg)
        }
        // cbImage always ends equal to previewUnlimited, so turning this tile off unchecks the box
        // even when paid content was set from the request.
        binding.cbImage.setChecked(previewUnlimited)
    }

    /**
     * Same as toggleUnlimited, but for the limited tile; etTotal keeps its text when the tile is
     * turned off.
     */
    private fun toggleLimited(v: View) {
        previewLimited = !previewLimited
        if (!previewLimited) {
            binding.tvTextImage.setBackgroundResource(R.drawable.circle_shape_release_pay_bg)
        } else {
            binding.tvTextImage.setBackgroundResource(R.drawable.circle_shape_release_pay_select_bg)
            previewUnlimited = false
            binding.llImage.setBackgroundResource(R.drawable.circle_shape_release_pay_bg)
        }
        binding.cbImage.setChecked(previewLimited)
    }

    /**
     * Unlike validateAndSave, this leaves isMoneyvoice unchanged and stores etTotal as typed even
     * when the unlimited tile is selected.
     */
    private fun saveRequest(v: View) {
        request.isMoney = if (paySwitchOn) 1 else 0
        request.moneyNum = binding.etPrice.text.toString().trim()
        request.isMoneyVideo = if (binding.cbImage.isChecked) 1 else 0
        request.isMoneyimage = if (binding.cbImage.isChecked) 1 else 0
        request.isMoneyimageNum = binding.etTotal.text.toString().trim()

        // Without a listener, the method returns here: request is already updated, but the dialog
        // stays open.
        val confirmListener = listener ?: return
        confirmListener.onConfirm(request)
        dialog.dismiss()
    }

    /**
     * Checks run in order, and the first failure shows a toast and returns before anything is
     * written. The order is: switch off, blank price, unchecked content box, then a limited
     * preview whose count is empty or "0".
     */
    private fun validateAndSave(v: View) {
        // 检查付费开关
        if (!paySwitchOn) {
            ToastUtils.showToast("未开启付费")
            return
        }

        // 检查付费金额
        val priceText = binding.etPrice.text.toString().trim()
        if (priceText.isBlank()) {
            ToastUtils.showToast("未设置付费金额")
            return
        }

        // 检查付费内容选择
        if (!binding.cbImage.isChecked) {
            ToastUtils.showToast("付费内容未填写完整，请选择付费内容")
            return
        }

        // 检查预览数量
        if (previewLimited) {
            val totalText = binding.etTotal.text.toString().trim()
            // Example: with previewLimited set, " 0 " trims to "0" and is rejected, while "3"
            // passes.
            if (totalText.isBlank() || binding.etTotal.text.toString().trim() == "0") {
                ToastUtils.showToast("请设置大于0预览数量")
                return
            }
        }

        // 保存数据
        if (previewUnlimited) {
            // "0" is the value that initializeState reads back as an unlimited preview; otherwise
            // the trimmed count is stored, so " 5 " becomes "5".
            request.isMoneyimageNum = "0"
        } else {
            request.isMoneyimageNum = binding.etTotal.text.toString().trim()
        }

        // paySwitchOn is always true here because of the first check, and the single checkbox sets
        // the video, image and voice flags together.
        request.isMoney = if (paySwitchOn) 1 else 0
        request.moneyNum = binding.etPrice.text.toString().trim()
        request.isMoneyVideo = if (binding.cbImage.isChecked) 1 else 0
        request.isMoneyimage = if (binding.cbImage.isChecked) 1 else 0
        request.isMoneyvoice = if (binding.cbImage.isChecked) 1 else 0

        // As in saveRequest, without a listener the request is updated but the dialog is not
        // dismissed.
        val confirmListener = listener ?: return
        confirmListener.onConfirm(request)
        dialog.dismiss()
    }

    /**
     * Receives the same instance that was passed to the constructor, already updated in place.
     */
    interface OnConfirmListener {
        fun onConfirm(request: CircleDynamicRequest?)
    }

    var listener: OnConfirmListener? = null
}

/**
 * Private top-level functions are visible only in their own file, so the identically named helpers
 * in the sibling dialog files do not clash with this one.
 */
private fun missingViewError(view: View, id: Int): NullPointerException =
    NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
