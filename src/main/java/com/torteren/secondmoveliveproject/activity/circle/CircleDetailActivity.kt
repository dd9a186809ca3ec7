package com.torteren.secondmoveliveproject.activity.circle

import androidx.appcompat.app.AppCompatActivity

/** Placeholder screen (圈子详情, extra "circle_id"), shared by several areas: the area that owns it fills it. */
open class CircleDetailActivity : AppCompatActivity()
