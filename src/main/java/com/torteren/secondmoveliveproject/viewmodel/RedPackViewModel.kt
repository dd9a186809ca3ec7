/*
 * Fetches a red packet's details and publishes the result through LiveData. fetchRedPackInfo posts
 * the params as a JSON body. The server's answer and a failure are both turned into one
 * JsonObject, and its code field is renamed status before Gson maps it onto BaseObjectBean, so
 * observers of redPackInfoResult handle success and failure the same way. OpenRedPackCallback
 * fills openRedPackResult from a WrapperBean and keeps the code field as it came.
 */
package com.torteren.secondmoveliveproject.viewmodel

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.tencent.RxRetrofitHttp.EasyHttp
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack
import com.tencent.RxRetrofitHttp.exception.ApiException
import com.torteren.secondmoveliveproject.bean.BaseObjectBean
import com.torteren.secondmoveliveproject.bean.OpenRedPackBean
import com.torteren.secondmoveliveproject.bean.RedPackInfoBean
import com.torteren.secondmoveliveproject.bean.WrapperBean

/** Red packet requests: the packet as the user sees it, and the answer of opening it. */
class RedPackViewModel {
    val redPackInfoResult = MutableLiveData<BaseObjectBean<RedPackInfoBean>>()
    val openRedPackResult = MutableLiveData<WrapperBean<OpenRedPackBean>>()

    /** params: userId, packetsId. The answer's code is read as the bean's status. */
    fun fetchRedPackInfo(params: HashMap<String, Any>) {
        EasyHttp.post(BaseNetWorkAllApi.GROUP_RED_PACK_INFO).upJson(Gson().toJson(params))
            .execute(object : SimpleCallBack<String>() {
                override fun onSuccess(t: String) = post(JsonParser.parseString(t).asJsonObject)
                // A failure becomes a local answer with code -1 and the exception's message, so it
                // goes through the same renaming as a real answer.
                override fun onError(e: ApiException) = post(JsonObject().apply { addProperty("code", -1); addProperty("msg", e.message) })
                fun post(answer: JsonObject) {
                    // remove runs before add, so the value moves: {"code":200,"msg":"ok"} becomes
                    // {"msg":"ok","status":200}. With no code field, remove yields null and status
                    // is written as JSON null.
                    answer.add("status", answer.remove("code"))
                    redPackInfoResult.value = Gson().fromJson(answer, object : TypeToken<BaseObjectBean<RedPackInfoBean>>() {}.type)
                }
            })
    }

    class OpenRedPackCallback(private val vm: RedPackViewModel) : SimpleCallBack<String>() {
        override fun onSuccess(t: String) {
            vm.openRedPackResult.value = Gson().fromJson(t, object : TypeToken<WrapperBean<OpenRedPackBean>>() {}.type)
        }

        override fun onError(e: ApiException) {
            // The error answer is built in the same shape as a server answer, with code -1 and the
            // message, so the same WrapperBean type parses both.
            vm.openRedPackResult.value = Gson().fromJson(JsonObject().apply { addProperty("code", -1); addProperty("msg", e.message) },
                object : TypeToken<WrapperBean<OpenRedPackBean>>() {}.type)
        }
    }
}
