/*
 * Every request method calls the companion post, which serialises the body with Gson, adds the
 * user's token and passes a ParseCallback bound to one LiveData and one data type. That callback
 * builds WrapperBean<dataType> at run time, so lists come back as real beans. It also turns
 * failures into a code and message in the same LiveData. The nested callback classes bind
 * ParseCallback to this model's LiveData for requests started elsewhere. Several operations share
 * one LiveData, so observers of those cannot tell which call answered.
 */
package com.torteren.secondmoveliveproject.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.RxRetrofitHttp.EasyHttp
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack
import com.tencent.RxRetrofitHttp.exception.ApiException
import com.torteren.secondmoveliveproject.bean.WrapperBean
import com.torteren.secondmoveliveproject.bean.circle.CircleBean
import com.torteren.secondmoveliveproject.bean.circle.CircleDynamicBean
import com.torteren.secondmoveliveproject.bean.circle.CircleGuardBean
import java.lang.reflect.Type

/** Circle requests: each answer {code,msg,data} is parsed (data as the given type) into its LiveData. */
class CircleViewModel2 : ViewModel() {
    /**
     * Each LiveData holds the latest answer, success or failure, of its call or calls.
     */
    val quitResult = MutableLiveData<WrapperBean<Any>>()
    val updateCircleResult = MutableLiveData<WrapperBean<Any>>()
    val guardRankingData = MutableLiveData<WrapperBean<ArrayList<CircleGuardBean>>>()
    val modifyGuardResult = MutableLiveData<WrapperBean<Any>>()
    val noticeLiveData = MutableLiveData<WrapperBean<Any>>()
    val circleOrderLiveData = MutableLiveData<WrapperBean<Any>>()
    val dynamicListData = MutableLiveData<WrapperBean<Any>>()
    val laudData = MutableLiveData<WrapperBean<Any>>()
    val cancelLaudData = MutableLiveData<WrapperBean<Any>>()
    val dynamicChangeData = MutableLiveData<WrapperBean<Any>>()
    /**
     * joinListData, lookCircleListData and recommendListData all parse data as
     * ArrayList<CircleBean>.
     */
    val joinListData = MutableLiveData<WrapperBean<ArrayList<CircleBean>>>()
    val lookCircleListData = MutableLiveData<WrapperBean<ArrayList<CircleBean>>>()
    val recommendListData = MutableLiveData<WrapperBean<ArrayList<CircleBean>>>()
    val createList = MutableLiveData<WrapperBean<Any>>()

    /**
     * code may be null and goes into the map as is.
     */
    fun quitCircle(groupId: String, userId: String, code: String?) =
        post(QUIT, mapOf("groupId" to groupId, "userId" to userId, "code" to code), quitResult, Any::class.java)

    /**
     * The non-null fields of the CircleBean become the JSON body.
     */
    fun updateCircle(circle: CircleBean) = post(UPDATE, circle, updateCircleResult, Any::class.java)

    fun loadGuardRanking(userId: String, circleId: String) = post(
        BaseNetWorkAllApi.APP_CIRCLE_GUARD_RANKING, mapOf("groupId" to circleId, "userId" to userId),
        guardRankingData, GUARD_LIST
    )

    fun getDynamicList(params: HashMap<String, Any>) = post(DYNAMIC_LIST, params, dynamicListData, DYNAMIC_LIST_TYPE)

    fun laud(dynamicId: String, userId: String) =
        post(LAUD, mapOf("dynamicId" to dynamicId, "userId" to userId), laudData, Int::class.javaObjectType)

    fun cancelLaud(dynamicId: String, userId: String) =
        post(CANCEL_LAUD, mapOf("dynamicId" to dynamicId, "userId" to userId), cancelLaudData, Any::class.java)

    /**
     * Delete, top and essence all post to dynamicChangeData.
     */
    fun deleteDynamic(dynamicId: String, userId: String) =
        post(DELETE, mapOf("dynamicId" to dynamicId, "userId" to userId), dynamicChangeData, Any::class.java)

    fun setTop(dynamicId: String, userId: String, isTop: Int) =
        post(TOP, mapOf("dynamicId" to dynamicId, "userId" to userId, "isTop" to isTop), dynamicChangeData, Any::class.java)

    fun setEssence(dynamicId: String, userId: String, isEssence: Int) = post(
        ESSENCE, mapOf("dynamicId" to dynamicId, "userId" to userId, "isEssence" to isEssence),
        dynamicChangeData, Any::class.java
    )

    fun getJoinList(params: HashMap<String, Any>) = post(JOIN_LIST, params, joinListData, CIRCLE_LIST)

    /**
     * page and pageSize go out as JSON numbers, and userId as text.
     */
    fun getLookCircleList(page: Int, pageSize: Int, userId: String) = post(
        LOOK_LIST, mapOf("page" to page, "pageSize" to pageSize, "userId" to userId), lookCircleListData, CIRCLE_LIST
    )

    /**
     * An empty map serialises as {}.
     */
    fun getRecommendList() = post(RECOMMEND_LIST, emptyMap<String, Any>(), recommendListData, CIRCLE_LIST)

    fun getCreateList(params: HashMap<String, Any>) = post(JOIN_LIST, params, createList, CIRCLE_LIST)

    /** Parses the answer body into live; a failed request becomes {code, msg} there too. */
    open class ParseCallback<T>(private val live: MutableLiveData<WrapperBean<T>>, private val dataType: Type) :
        SimpleCallBack<String>() {
        override fun onSuccess(t: String) {
            // For example, dataType CIRCLE_LIST gives WrapperBean<ArrayList<CircleBean>>, so data
            // holds CircleBean items, not Gson maps.
            live.value = Gson().fromJson<WrapperBean<T>>(t, TypeToken.getParameterized(WrapperBean::class.java, dataType).type)
        }

        override fun onError(e: ApiException) {
            // Keeps the exception's own code, unlike the -1 used in the other view models. A null
            // message falls back to a fixed text.
            live.value = WrapperBean<T>().apply { code = e.code; msg = e.message ?: "网络错误" }
        }
    }

    /**
     * Each class binds one LiveData and data type; pass an instance to EasyHttp's execute.
     */
    class CircleGuardRankingCallback(vm: CircleViewModel2) : ParseCallback<ArrayList<CircleGuardBean>>(vm.guardRankingData, GUARD_LIST)
    class GuardModifyCallback(vm: CircleViewModel2) : ParseCallback<Any>(vm.modifyGuardResult, Any::class.java)
    class CircleNoticeCallBack(vm: CircleViewModel2) : ParseCallback<Any>(vm.noticeLiveData, Any::class.java)
    class CircleOrderCallBack(vm: CircleViewModel2) : ParseCallback<Any>(vm.circleOrderLiveData, CIRCLE_LIST)
    class RecommendRefreshCallback(vm: CircleViewModel2) : ParseCallback<ArrayList<CircleBean>>(vm.recommendListData, CIRCLE_LIST)

    companion object {
        const val QUIT = "app/circleQuit"
        const val UPDATE = "app/circleUpdate"
        const val DYNAMIC_LIST = "app/circleDynamicList"
        const val LAUD = "app/circleDynamicLaud"
        const val CANCEL_LAUD = "app/circleDynamicCancelLaud"
        const val DELETE = "app/circleDynamicDelete"
        const val TOP = "app/circleDynamicTop"
        const val ESSENCE = "app/circleDynamicEssence"
        const val JOIN_LIST = "app/circleJoinList"
        const val LOOK_LIST = "app/circleLookList"
        const val RECOMMEND_LIST = "app/circleRecommendList"
        /**
         * Built once from anonymous TypeTokens, so the element type survives erasure and can feed
         * getParameterized.
         */
        val CIRCLE_LIST: Type = object : TypeToken<ArrayList<CircleBean>>() {}.type
        val GUARD_LIST: Type = object : TypeToken<ArrayList<CircleGuardBean>>() {}.type
        val DYNAMIC_LIST_TYPE: Type = object : TypeToken<ArrayList<CircleDynamicBean>>() {}.type

        /** POSTs body as JSON with the user's token. */
        fun <T> post(path: String, body: Any, live: MutableLiveData<WrapperBean<T>>, dataType: Type) {
            // No timestamp flag is set here, unlike the article and chat calls.
            EasyHttp.post(path).upJson(Gson().toJson(body)).accessToken(true).execute(ParseCallback(live, dataType))
        }
    }
}
