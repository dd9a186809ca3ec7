/*
 * Two Kotlin holders share this file. RedPackInfoBean is Serializable, so it can be passed in an
 * Intent extra or a Bundle. Because its property is named getPrice, Java code reaches it through
 * getGetPrice(). OpenRedPackBean holds price as a string.
 */
package com.torteren.secondmoveliveproject.bean

import java.io.Serializable

/** A group red packet as seen by the signed-in user; isGet 1 = can open, 2 = taken, 3 = awaiting confirmation. */
class RedPackInfoBean : Serializable {
    var id: Int = 0
    var nick: String? = null
    var userheads: String? = null
    var content: String? = null
    var isGet: Int = 0
    var packetsType: Int = 0
    var getPrice: String? = null
}

/** Answer of opening a red packet: the diamonds received. */
class OpenRedPackBean {
    var price: String? = null
}
