package com.torteren.secondmoveliveproject.activity.circle

/** Placeholder screen (已加入的圈子, extra "circle_id"), shared by several areas: the area that owns it fills it. */
class CircleJoinActivity : CircleDetailActivity()
