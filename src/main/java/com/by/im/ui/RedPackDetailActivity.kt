/*
 * Fills three text views of a fixed layout from one serialized bean passed in the intent, and
 * closes at once when that bean is missing.
 */
package com.by.im.ui

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.bean.RedPackInfoBean

/** Red packet detail: sender, text and what the user received (extra "data"). */
class RedPackDetailActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_red_pack_detail)
        // The layout is set before this check. finish() returns Unit, so the return leaves
        // onCreate; an extra of any other type throws in the cast.
        val bean = intent.getSerializableExtra("data") as RedPackInfoBean? ?: return finish()
        findViewById<TextView>(R.id.tv_title).text = "${bean.nick}发出的红包"
        findViewById<TextView>(R.id.tv_desc).text = bean.content
        // Only isGet equal to 2 shows the amount, e.g. getPrice 30 gives "30钻石"; any other value
        // blanks the view.
        findViewById<TextView>(R.id.tv_price).text = if (bean.isGet == 2) "${bean.getPrice}钻石" else ""
    }
}
