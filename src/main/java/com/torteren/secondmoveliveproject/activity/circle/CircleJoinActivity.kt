/*
 * A join screen for a circle: it keeps the detail page's loading and title, hides the action row
 * and shows the price line instead.
 */
package com.torteren.secondmoveliveproject.activity.circle

import android.view.View
import android.widget.TextView
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.bean.circle.CircleBean

/** A circle the user has not joined yet: the circle and its join price. */
class CircleJoinActivity : CircleDetailActivity() {
    override fun show(bean: CircleBean) {
        super.show(bean)
        findViewById<View>(R.id.ll_actions).visibility = View.GONE
        // cycleNum 1 and 2 map to a month and a year. Every other value, including 0, reads as
        // permanent.
        val period = when (bean.cycleNum) { 1 -> "一个月"; 2 -> "一年"; else -> "永久" }
        // isMoney 1 means free. Otherwise, for example, moneyNum 30 with cycleNum 2 gives
        // "付费加入：30钻石/一年".
        findViewById<TextView>(R.id.tv_price).text =
            if (bean.isMoney == 1) "免费加入" else "付费加入：${bean.moneyNum}钻石/$period"
    }
}
