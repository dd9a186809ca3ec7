/*
 * Downloads the whole block list and reports whether any entry's userID equals the given ID by
 * exact string equality, so an empty list gives false.
 */
package com.by.im.helper

import com.tencent.imsdk.v2.V2TIMFriendInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback

/** Whether the login user has blocked an IM user; the answer comes on the main thread (false on error). */
object IMBlackListHelper {
    fun checkBlackList(callback: (Boolean) -> Unit, imUserId: String) {
        V2TIMManager.getFriendshipManager().getBlackList(object : V2TIMValueCallback<List<V2TIMFriendInfo>> {
            override fun onSuccess(list: List<V2TIMFriendInfo>) = callback(list.any { it.userID == imUserId })
            override fun onError(code: Int, desc: String?) = callback(false)
        })
    }
}
