package com.torteren.secondmoveliveproject.activity.circle

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.torteren.secondmoveliveproject.R

/** A circle screen with a back button and a title. */
open class CircleTitleActivity(private val titleText: String, private val layout: Int = R.layout.activity_circle_title) :
    AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layout)
        findViewById<TextView>(R.id.tv_title).text = titleText
        findViewById<TextView>(R.id.tv_back).setOnClickListener { finish() }
    }
}
