/*
 * Asks the IM SDK's friendship manager to check one user ID and reports true only when the result
 * says the relation runs both ways. A one-sided relation, an empty result or an error all report
 * false.
 */
package com.by.im.chat

import com.tencent.imsdk.v2.V2TIMFriendCheckResult
import com.tencent.imsdk.v2.V2TIMFriendInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback

/** Chat with an IM user is open when both are on each other's friend list; answered on the main thread. */
object ChatStatusHelper {
    fun checkChatEnabled(callback: (Boolean) -> Unit, imUserId: String) {
        // FRIEND_TYPE_BOTH makes the check look at both users' lists, so a one-sided relation
        // still comes back as a result, just not BOTH_WAY.
        V2TIMManager.getFriendshipManager().checkFriend(listOf(imUserId), V2TIMFriendInfo.V2TIM_FRIEND_TYPE_BOTH,
            object : V2TIMValueCallback<List<V2TIMFriendCheckResult>> {
                override fun onSuccess(list: List<V2TIMFriendCheckResult>) =
                    callback(list.any { it.resultType == V2TIMFriendCheckResult.V2TIM_FRIEND_RELATION_TYPE_BOTH_WAY })

                override fun onError(code: Int, desc: String?) = callback(false)
            })
    }
}
