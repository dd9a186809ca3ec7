/*
 * Sign-in info goes through CircleViewModel2's shared POST helper. Statistics use a callback class
 * bound to this model's LiveData.
 */
package com.torteren.secondmoveliveproject.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.torteren.secondmoveliveproject.bean.WrapperBean
import com.torteren.secondmoveliveproject.bean.circle.CircleSignInInfoBean
import com.torteren.secondmoveliveproject.bean.circle.CircleStatisticsBean

/** Circle owner statistics and sign-in info. */
class CircleViewModel : ViewModel() {
    val statisticsResult = MutableLiveData<WrapperBean<Any>>()
    val signInInfoData = MutableLiveData<WrapperBean<Any>>()

    fun getSignInInfo(params: HashMap<String, Any>) =
        CircleViewModel2.post(SIGN_IN_INFO, params, signInInfoData, CircleSignInInfoBean::class.java)

    /**
     * Pass an instance to an EasyHttp execute, and the answer lands in statisticsResult with data
     * parsed as CircleStatisticsBean.
     */
    class StatisticsCallBack(vm: CircleViewModel) :
        CircleViewModel2.ParseCallback<Any>(vm.statisticsResult, CircleStatisticsBean::class.java)

    companion object {
        const val SIGN_IN_INFO = "app/circleSignInInfo"
    }
}
