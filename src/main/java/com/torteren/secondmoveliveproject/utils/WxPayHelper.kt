/*
 * Builds a PayReq from the given order fields plus the app id from resources, and hands it to
 * WeChat.
 */
package com.torteren.secondmoveliveproject.utils

import android.app.Activity
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.torteren.secondmoveliveproject.R

/** Starts a WeChat payment through the OpenSDK; the result comes back as WxPayEvent. */
class WxPayHelper(private val activity: Activity) {
    /** Returns false when the request could not be handed to WeChat (e.g. WeChat not installed). */
    fun startWxPay(partnerId: String, prepayId: String, packageValue: String, nonceStr: String, timeStamp: String, sign: String): Boolean {
        val appId = activity.getString(R.string.wx_app_id)
        val api = WXAPIFactory.createWXAPI(activity, appId)
        // Registers the app id before sending. Each call makes a new API object.
        api.registerApp(appId)
        val req = PayReq()
        req.appId = appId
        req.partnerId = partnerId
        req.prepayId = prepayId
        req.packageValue = packageValue
        req.nonceStr = nonceStr
        req.timeStamp = timeStamp
        req.sign = sign
        // true only means the request reached WeChat, not that the payment succeeded.
        return api.sendReq(req)
    }
}
