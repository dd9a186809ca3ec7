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
    /**
     * On code 0 the old workList is emptied and then replaced by the parsed list. Anything still
     * holding the old list object sees it empty. Other codes show "msg"; network errors are
     * ignored.
     */
    override fun onSuccess(o: String?) {
        val loginBean = o
        try {
            val JsLogins = JSONObject(o)
            val code = JsLogins.getInt("code")
            if (0 == code) {
                val gson = Gson()
                val cityBean = gson.fromJson(loginBean, EditDataWorkBean::class.java)
               activity.workList.clear()
                activity.workList.addAll(cityBean.data)
                return
            }
            ToastUtils.showToast(JsLogins.getString("msg"))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun onError(e: ApiException?) {
    }


}
