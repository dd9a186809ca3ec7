package com.torteren.secondmoveliveproject.bean

/** Posted with the outcome of a WeChat payment. */
class WxPayEvent(val isResult: Boolean)
