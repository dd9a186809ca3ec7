/*
 * Gathers the circle data shapes and the small event objects that screens post when a circle
 * changes. The beans are mutable holders with defaults, and only CircleSignInInfoBean and
 * CircleDynamicRequest are Serializable, so only those two can pass through Java serialization.
 * The events are immutable. CircleInfoChangeEvent may carry a null bean, and CircleQuitEvent tells
 * a leave from a dissolve by its owner flag. CircleRefreshListEvent carries the circle id as a
 * String, unlike the Int ids of the beans.
 */
package com.torteren.secondmoveliveproject.bean.circle

import java.io.Serializable

/** Owner revenue figures (CIRCLE_STATISTICS). */
class CircleStatisticsBean {
    /**
     * Every revenue figure is a nullable String. An absent figure stays null rather than zero, and
     * any sum or comparison needs parsing first.
     */
    var allPayUser: String? = null
    var allMoney: String? = null
    var allGuardMoney: String? = null
    var allTrendsMoney: String? = null
    var allWechatMoney: String? = null
    var allVipMoney: String? = null
    var allDiaMoney: String? = null
    var allJoinOtherMoney: String? = null
    var yesterdayMoney: String? = null
    var sevenDayMoney: String? = null
}

/** One row of the guard ranking. */
class CircleGuardBean {
    var pic: String = ""
    var nick: String = ""
    var intimacy: Int = 0
}

/** A circle post (sign-in list). action 1 = liked by me. */
class CircleDynamicBean {
    var id: Int = 0
    var nick: String = ""
    var content: String = ""
    var action: Int = 0
    var laudCount: Int = 0
    var isTop: Int = 1
    var isEssence: Int = 1
}

/** The user's sign-in state in a circle and its counters. */
class CircleSignInInfoBean : Serializable {
    var isSign: Int = 1
    var taskType: Int = 1
    var updateTime: String = ""
    var woManDia: Int = 0
    var manDia: Int = 0
    var visitNum: Int = 0
    var signinNum: Int = 0
    var onlineNum: Int = 0
    var surplusDia: Int = 0
    var receiveDia: Int = 0
}

/** A comment on a circle post. */
class CircleCommentBean {
    var userId: Int = 0
    var pic: String = ""
    var nick: String = ""
    var createTime: String = ""
    var action: Int = 0
    var replyNick: String? = null
    var content: String = ""
    var image: String = ""
}

/** Paid-post settings of a post being released. */
class CircleDynamicRequest : Serializable {
    /**
     * isMoney defaults to 0 here, while CircleBean defaults its isMoney to 1. The two price and
     * count fields stay null until assigned.
     */
    var isMoney: Int = 0
    var moneyNum: String? = null
    var isMoneyVideo: Int = 0
    var isMoneyimage: Int = 0
    var isMoneyimageNum: String? = null
    var isMoneyvoice: Int = 0
}

/** Posted when a screen changed a circle. */
class CircleInfoChangeEvent(val bean: CircleBean?)

/** Posted after leaving (owner = false) or dissolving (owner = true) a circle. */
class CircleQuitEvent(val id: Int, val owner: Boolean)

/** Posted after joining a circle: the lists reload. */
class CircleRefreshListEvent(val id: String)
