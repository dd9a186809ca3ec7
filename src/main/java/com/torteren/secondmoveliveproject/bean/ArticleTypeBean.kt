package com.torteren.secondmoveliveproject.bean

/** One article type offered by ArticleTypeDialog. */
class ArticleTypeBean(var id: Int = 0, var articleType: String = "")
