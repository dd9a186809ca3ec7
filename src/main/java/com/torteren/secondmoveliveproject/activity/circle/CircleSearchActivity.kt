/*
 * A screen whose inherited text view shows the fixed search heading.
 */
package com.torteren.secondmoveliveproject.activity.circle

/** Circle search (opened from the empty joined-circles lists). */
class CircleSearchActivity : CircleSubjectActivity() {
    override fun subject() = "搜索圈子"
}
