/*
 * sendGift sends the ids as form parameters with token and timestamp. It then reads only code and
 * msg from the answer into sendGiftLiveData.
 */
package com.torteren.secondmoveliveproject.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tencent.RxRetrofitHttp.EasyHttp
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack
import com.tencent.RxRetrofitHttp.exception.ApiException
import com.torteren.secondmoveliveproject.bean.BaseObjectBean
import com.torteren.secondmoveliveproject.bean.IMGifsListDataBean
import org.json.JSONObject

/** Gift to offer ([giftLiveData]) and the result of sending one ([sendGiftLiveData]: status 0 ok, 1002 balance). */
class ChatViewModel : ViewModel() {
    val giftLiveData = MutableLiveData<BaseObjectBean<IMGifsListDataBean.DataBean.GiftListBean>>()
    val sendGiftLiveData = MutableLiveData<BaseObjectBean<Any>>()

    fun sendGift(receiverId: String, senderId: Int, giftId: Int) {
        // Numeric ids go out as their decimal text.
        EasyHttp.post(SEND_GIFT).params("receiverId", receiverId).params("senderId", "$senderId")
            .params("giftId", "$giftId").accessToken(true).timeStamp(true)
            .execute(object : SimpleCallBack<String>() {
                override fun onSuccess(t: String) {
                    // A body that isn't a JSON object throws JSONException here.
                    val json = JSONObject(t)
                    // A missing code becomes -1, the same as a network failure. A missing msg
                    // becomes empty text.
                    sendGiftLiveData.value = BaseObjectBean<Any>().apply { status = json.optInt("code", -1); msg = json.optString("msg") }
                }

                override fun onError(e: ApiException) {
                    // msg may be null here.
                    sendGiftLiveData.value = BaseObjectBean<Any>().apply { status = -1; msg = e.message }
                }
            })
    }

    companion object {
        const val SEND_GIFT = "app/sendGift"
    }
}
