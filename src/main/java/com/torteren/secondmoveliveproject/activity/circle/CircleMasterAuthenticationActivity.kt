/*
 * A screen whose inherited text view shows the fixed owner-authentication heading.
 */
package com.torteren.secondmoveliveproject.activity.circle

/** Circle-owner authentication (opened for users not yet settled). */
class CircleMasterAuthenticationActivity : CircleSubjectActivity() {
    override fun subject() = "圈主认证"
}
