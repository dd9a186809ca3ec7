/*
 * Confirm handler for the city picker. It closes the popup first, then, if a city is chosen,
 * writes the city name (plus area name if any) into tv_address and saves with editType 4.
 */
package com.torteren.secondmoveliveproject.activity.mine

import android.view.View
import android.widget.PopupWindow

import com.torteren.secondmoveliveproject.utils.ToastUtils

/**
 * 确认选择城市
 */
internal class CityConfirmListener(
    private val activity: EditDataActivity,
    private val popupWindow: PopupWindow
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        popupWindow.dismiss()

        // An empty cityList shows a toast. A negative selectedCityIndex just closes the popup with
        // no save.
        if (activity.cityList.size>0){
            if (activity.selectedCityIndex>=0){
                activity.editType =4
                if (activity.areaList.size > 0) {
                    // Names are joined with no separator, so city "Foo" and area "Bar" give
                    // "FooBar".
                    activity.tv_address.text =
                        activity.cityList[activity.selectedCityIndex].city+activity.areaList[activity.selectedAreaIndex].name
                }else{
                    activity.tv_address.text ="" + activity.cityList[activity.selectedCityIndex].city
                }

                activity.saveEditData()
            }
        }else{
            ToastUtils.showToast("请选择城市")
        }

    }


}
