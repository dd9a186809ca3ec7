/*
 * Each call POSTs its map as JSON with token and timestamp flags. It then posts the parsed answer,
 * or an error bean, to that call's LiveData.
 */
package com.torteren.secondmoveliveproject.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.RxRetrofitHttp.EasyHttp
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack
import com.tencent.RxRetrofitHttp.exception.ApiException
import com.torteren.secondmoveliveproject.bean.DynamicBean
import com.torteren.secondmoveliveproject.bean.WrapperBean
import java.lang.reflect.Type

/** Article list pages and likes; every answer (or network error, code -1) goes to its LiveData. */
class ArticleViewModel : ViewModel() {
    val articleListData = MutableLiveData<WrapperBean<List<DynamicBean>>>()
    val laudResult = MutableLiveData<WrapperBean<Any>>()
    val cancelLaudResult = MutableLiveData<WrapperBean<Any>>()

    fun getArticleList(map: HashMap<String, Any>) =
        post(ARTICLE_LIST, map, articleListData, object : TypeToken<WrapperBean<List<DynamicBean>>>() {}.type)

    /**
     * Like and unlike use separate LiveData, so an observer knows which answer it got.
     */
    fun laud(id: Int) = post(LAUD, hashMapOf("id" to id), laudResult, object : TypeToken<WrapperBean<Any>>() {}.type)

    fun cancelLaud(id: Int) = post(CANCEL_LAUD, hashMapOf("id" to id), cancelLaudResult, object : TypeToken<WrapperBean<Any>>() {}.type)

    /**
     * type must describe WrapperBean<T> to match into, because the parse result is assigned
     * unchecked.
     */
    private fun <T> post(path: String, body: Map<String, Any>, into: MutableLiveData<WrapperBean<T>>, type: Type) {
        EasyHttp.post(path).upJson(Gson().toJson(body)).accessToken(true).timeStamp(true)
            .execute(object : SimpleCallBack<String>() {
                override fun onSuccess(t: String) {
                    // A body that isn't valid JSON makes Gson throw.
                    into.value = Gson().fromJson(t, type)
                }

                override fun onError(e: ApiException) {
                    // msg is the exception's message and may be null.
                    into.value = WrapperBean<T>().apply { code = -1; msg = e.message }
                }
            })
    }

    companion object {
        const val ARTICLE_LIST = "app/articleList"
        const val LAUD = "app/articleLaud"
        const val CANCEL_LAUD = "app/articleCancelLaud"
    }
}
