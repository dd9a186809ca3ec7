/*
 * Mutable, Serializable group record paired with an event that may carry a null GroupInfoBean.
 * shortId is a String here, while CircleBean holds an Int shortId. Prices, name, heads and notice
 * texts are nullable.
 */
package com.torteren.secondmoveliveproject.bean.group

import java.io.Serializable

/** A group (店铺) as getGroupInfo answers it; isJoin 2 = member, isMoney 1 = free. */
class GroupInfoBean : Serializable {
    var id: Int = 0
    var shortId: String = ""
    var isJoin: Int = 0
    var minGroupName: String? = null
    var groupHeads: String? = null
    var content: String? = null
    var isMoney: Int = 0
    var nanMoney: String? = null
    var nvMoney: String? = null
    var noticeTitle: String? = null
    var noticeContent: String? = null
}

/** Posted when a group's notice changes. */
class GroupInfoChangeEvent(val groupInfo: GroupInfoBean?)
