/*
 * Builds an invitation card. The binding is inflated first, then wrapped in a centered dialog with
 * 20 dp side margins that the back key or a tap outside can close. The order of the property
 * initializers matters, because dialog reads binding.rootView. Showing is left to the caller
 * through dialog.
 */
package com.torteren.secondmoveliveproject.dialog

import android.app.Activity
import android.app.AlertDialog
import com.torteren.secondmoveliveproject.bean.circle.CircleBean
import com.torteren.secondmoveliveproject.databinding.DialogCircleInviteBinding

/** Invitation card of a circle: title, the circle's name and its introduction. */
class CircleInviteDialog(activity: Activity) {
    val binding: DialogCircleInviteBinding = DialogCircleInviteBinding.inflate(activity.layoutInflater)
    val dialog: AlertDialog = DialogUtils.createDialog(activity, binding.rootView, 20, true)
    /**
     * Setting the bean writes its minGroupName into tvCircle, and setting null clears that text.
     */
    var circleBean: CircleBean? = null
        set(value) {
            field = value
            binding.tvCircle.text = value?.minGroupName
        }

    fun setTitle(title: String) {
        binding.tvTitle.text = title
    }

    fun setContent(content: String) {
        binding.tvContent.text = content
    }
}
