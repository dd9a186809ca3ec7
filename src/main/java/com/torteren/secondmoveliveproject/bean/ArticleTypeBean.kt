package com.torteren.secondmoveliveproject.bean

/** One article type offered by ArticleTypeDialog. */
class ArticleTypeBean(var articleType: String = "")
