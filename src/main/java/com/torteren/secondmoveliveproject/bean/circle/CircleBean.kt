/*
 * Mutable circle record in which every field has a default, so an instance built without server
 * data reads as role 1 and type 1, with isJoin, isMoney, isShare, isExplicit, cycleNum and
 * guardState at 1, counters at 0 and texts empty. Only content and the two notice fields may be
 * null. isCreate is a Boolean while the other flags are Ints. Serializable lets the whole record
 * pass through Java serialization.
 */
package com.torteren.secondmoveliveproject.bean.circle

import java.io.Serializable

/** A circle as the backend sends it (also a member row of the ranking). */
class CircleBean : Serializable {
    var id: Int = 0
    var userId: Int = 0
    var role: Int = 1
    var shortId: Int = 0
    var type: Int = 1
    var minGroupName: String = ""
    var groupHeads: String = ""
    var content: String? = null
    var userNick: String = ""
    var createTime: String = ""
    var joinTime: String = ""
    var userNum: Int = 0
    var intimacy: Int = 0
    var isBuyGuard: Int = 0
    var isLookWechat: Int = 0
    var isJoin: Int = 1
    var isMoney: Int = 1
    var cycleNum: Int = 1
    var moneyNum: String = ""
    var isShare: Int = 1
    var isExplicit: Int = 1
    var isOnlineLook: Int = 0
    var isSignLook: Int = 0
    var guardState: Int = 1
    var vipMonth: String = ""
    var vipYear: String = ""
    var vipEternity: String = ""
    var noticeTitle: String? = null
    var noticeContent: String? = null
    var isCreate: Boolean = false
}
