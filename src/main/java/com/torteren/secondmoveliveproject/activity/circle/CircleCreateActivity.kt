/*
 * A screen whose inherited single text view shows the fixed creation heading, not a circle's name.
 */
package com.torteren.secondmoveliveproject.activity.circle

/** Circle creation (opened from the create entry). */
class CircleCreateActivity : CircleSubjectActivity() {
    override fun subject() = "创建圈子"
}
