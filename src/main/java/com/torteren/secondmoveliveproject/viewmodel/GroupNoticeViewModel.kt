/*
 * Each request adds the saved user's id to one key-value pair, POSTs them as JSON and parses the
 * answer through a WrapperCallback into that request's LiveData. WrapperCallback also backs the
 * top-level callback classes, which bind it to this model's preview and join LiveData.
 */
package com.torteren.secondmoveliveproject.viewmodel

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.tencent.RxRetrofitHttp.EasyHttp
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack
import com.tencent.RxRetrofitHttp.exception.ApiException
import com.torteren.secondmoveliveproject.base.BaseAppLication
import com.torteren.secondmoveliveproject.bean.WrapperBean
import com.torteren.secondmoveliveproject.bean.group.GroupInfoBean
import com.torteren.secondmoveliveproject.bean.group.GroupPreviewBean
import com.torteren.secondmoveliveproject.utils.minepersonal.UserInfoHelper

/** Group join, notice and quit requests; each answer lands in its LiveData. */
class GroupNoticeViewModel {
    /**
     * Typed WrapperBean<*> because one callback type fills them all with different data types.
     */
    val previewData = MutableLiveData<WrapperBean<*>>()
    val groupInfoData = MutableLiveData<WrapperBean<*>>()
    val payJoinData = MutableLiveData<WrapperBean<*>>()
    val freeJoinData = MutableLiveData<WrapperBean<*>>()
    val quitGroupData = MutableLiveData<WrapperBean<*>>()
    val resultLiveData = MutableLiveData<WrapperBean<*>>()

    /** The group of this shortId as the signed-in user sees it (isJoin). */
    fun getGroupInfo(shortId: String) = post(BaseNetWorkAllApi.APP_GROUP_INFO, "shortId", shortId,
        WrapperCallback(groupInfoData, GroupInfoBean::class.java))

    fun quitGroup(groupId: String) = post(BaseNetWorkAllApi.APP_GROUP_QUIT, "groupId", groupId,
        WrapperCallback(quitGroupData, null))

    private fun post(path: String, key: String, value: String, callback: WrapperCallback) {
        val params = HashMap<String, Any>()
        // With no saved user, the id is 0 from the blank bean, and the request still goes out.
        params["userId"] = UserInfoHelper.getUserInfo(BaseAppLication.getAppContext()).data.id
        params[key] = value
        // Only a JSON body is sent here, with no token or timestamp flags.
        EasyHttp.post(path).upJson(Gson().toJson(params)).execute(callback)
    }

    class GroupNoticeCallback(vm: GroupNoticeViewModel) : WrapperCallback(vm.resultLiveData, null)
}

/** Parses the answer into a WrapperBean of dataType (raw JSON values when null) and posts it; errors post code -1. */
open class WrapperCallback(private val live: MutableLiveData<WrapperBean<*>>, private val dataType: Class<*>?) :
    SimpleCallBack<String>() {
    override fun onSuccess(t: String) {
        // With dataType null, data parses to Gson's default forms, such as maps, lists and
        // doubles.
        live.value = Gson().fromJson(t, TypeToken.getParameterized(WrapperBean::class.java, dataType ?: Any::class.java).type)
    }

    override fun onError(e: ApiException) {
        // The error is built as JSON and parsed like an answer, so code and msg go through the
        // same Gson path. A null message becomes JSON null.
        val answer = JsonObject()
        answer.addProperty("code", -1)
        answer.addProperty("msg", e.message)
        live.value = Gson().fromJson(answer, WrapperBean::class.java)
    }
}

/**
 * These bind the callback to a model's LiveData for calls started elsewhere. Preview data parses
 * as GroupPreviewBean, and the join answers as raw JSON values.
 */
class GroupPreviewCallback(vm: GroupNoticeViewModel) : WrapperCallback(vm.previewData, GroupPreviewBean::class.java)
class GroupFreeJoinCallback(vm: GroupNoticeViewModel) : WrapperCallback(vm.freeJoinData, null)
class GroupPayJoinCallback(vm: GroupNoticeViewModel) : WrapperCallback(vm.payJoinData, null)
