/*
 * Nests the three parts of a group preview: member rows, one optional prize pool and a sign-in
 * list. Both lists start as empty ArrayLists, so a fresh instance can be iterated without a null
 * check. rongMinGroupJackpot starts null and stays null unless set. Every counter in the nested
 * classes starts at zero.
 */
package com.torteren.secondmoveliveproject.bean.group

/** GROUP_PREVIEW_DETAIL answer: members, prize pool and sign-ins of a group. */
class GroupPreviewBean {
    var allGroupUser: List<GroupUser> = ArrayList()
    var rongMinGroupJackpot: Jackpot? = null
    var signInList: List<SignIn> = ArrayList()

    class GroupUser {
        var nick: String? = null
        var pic: String? = null
        var onlinestatus: Int = 0
    }

    class Jackpot {
        var taskType: Int = 0
        var visitNum: Int = 0
        var signinNum: Int = 0
        var onlineNum: Int = 0
        var surplusDia: Int = 0
        var receiveDia: Int = 0
        var woManDia: Int = 0
        var manDia: Int = 0
    }

    class SignIn {
        var nick: String? = null
        var pic: String? = null
        var dia: Int = 0
        var createTime: String? = null
    }
}
