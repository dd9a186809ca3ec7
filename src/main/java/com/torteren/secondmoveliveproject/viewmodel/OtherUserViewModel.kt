/*
 * loadUserInfo posts the user id as a form field with token and timestamp. It puts the parsed
 * answer, or an error bean, in userInfoData.
 */
package com.torteren.secondmoveliveproject.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.tencent.RxRetrofitHttp.EasyHttp
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack
import com.tencent.RxRetrofitHttp.exception.ApiException
import com.torteren.secondmoveliveproject.bean.GetOtherUserDataBean

/** Loads a user's profile into [userInfoData]. */
class OtherUserViewModel : ViewModel() {
    val userInfoData = MutableLiveData<GetOtherUserDataBean>()

    fun loadUserInfo(userId: String) {
        // The form key is spelled userid, all lower case.
        EasyHttp.post(USER_INFO).params("userid", userId).accessToken(true).timeStamp(true)
            .execute(object : SimpleCallBack<String>() {
                override fun onSuccess(t: String) {
                    // Gson fills the bean from the body, and malformed JSON throws.
                    userInfoData.value = Gson().fromJson(t, GetOtherUserDataBean::class.java)
                }

                override fun onError(e: ApiException) {
                    // Failures become a bean built from -1 and the exception's message, which may
                    // be null.
                    userInfoData.value = GetOtherUserDataBean(-1, e.message)
                }
            })
    }

    companion object {
        const val USER_INFO = "app/otherUserInfo"
    }
}
