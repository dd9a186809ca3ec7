package com.torteren.secondmoveliveproject.activity.circle

/** Circle creation (opened from the create entry). */
class CircleCreateActivity : CircleTitleActivity("创建圈子")
