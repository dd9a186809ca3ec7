package com.torteren.secondmoveliveproject.event

import com.torteren.secondmoveliveproject.bean.DynamicBean

/** An article row changed elsewhere: index in the list (or -1) and the new bean. */
class ArticleRefreshEvent(val index: Int, val bean: DynamicBean)
