/*
 * Closes the given PopupWindow on click without changing any selection state or saving anything.
 */
package com.torteren.secondmoveliveproject.activity.mine

import android.view.View
import android.widget.PopupWindow

/**
 * 取消更改
 */
internal class DismissCityPopupListener(
    private val activity: EditDataActivity,
    private val popupWindow: PopupWindow
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        popupWindow.dismiss()

    }

}
