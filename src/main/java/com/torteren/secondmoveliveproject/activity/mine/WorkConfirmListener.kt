package com.torteren.secondmoveliveproject.activity.mine

import android.view.View
import android.widget.PopupWindow

import com.torteren.secondmoveliveproject.utils.ToastUtils

/**
 * 确认选择职业
 */
internal class WorkConfirmListener(
    private val activity: EditDataActivity,
    private val popupWindow: PopupWindow
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // editType 8 tells saveEditData this is an occupation edit. The label comes from
        // positionList at selectedPositionIndex; with no groups or no positions nothing is chosen.
        popupWindow.dismiss()

        if (activity.workList.size>0 && activity.positionList.size>0){
            if (activity.selectedPositionIndex>=0){
                activity.editType =8
                activity.tv_work.text = ""+ activity.positionList[activity.selectedPositionIndex].name
                activity.saveEditData()
            }
        }else{
            ToastUtils.showToast("请选择职业")
        }

    }


}
