/*
 * Handles the reply to the occupation list request. On code 0 it parses the body with Gson and
 * replaces the contents of activity.workList with its data; otherwise it toasts the server's msg.
 */
package com.torteren.secondmoveliveproject.activity.mine

import com.google.gson.Gson
import com.torteren.secondmoveliveproject.bean.EditDataWorkBean
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack
import com.tencent.RxRetrofitHttp.exception.ApiException

import org.json.JSONException
import org.json.JSONObject

/**
 * 获取职业列表回调
 */
internal class WorkCallback(private val activity: EditDataActivity) : SimpleCallBack<String>() {
    override fun onSuccess(o: String?) {
        try {
            val json = JSONObject(o)
            val code = json.getInt("code")
            if (0 == code) {
                val workBean = Gson().fromJson(o, EditDataWorkBean::class.java)
               // Clearing before addAll avoids duplicates on a repeated fetch. WorkConfirmListener
               // treats an empty workList as no occupation chosen.
               activity.workList.clear()
                activity.workList.addAll(workBean.data)
                return
            }
            ToastUtils.showToast(json.getString("msg"))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Errors are ignored, so workList keeps whatever it held before.
     */
    override fun onError(e: ApiException?) {
    }


}
