package com.torteren.secondmoveliveproject.bean

/** An article row: action 1 = lauded by me. */
data class DynamicBean(var id: Int = 0, var title: String? = null, var content: String? = null, var action: Int = 0, var laudCount: Int = 0)
