/*
 * Two-level list in which each DataBean names a group and holds its zhiyeList of named positions.
 * Both lists start empty.
 */
package com.torteren.secondmoveliveproject.bean

/** Occupation groups and their positions. */
class EditDataWorkBean {
    var data: MutableList<DataBean> = ArrayList()

    class DataBean {
        var name: String? = null
        var zhiyeList: MutableList<ZhiyeListBean> = ArrayList()

        class ZhiyeListBean {
            var name: String? = null
        }
    }
}
