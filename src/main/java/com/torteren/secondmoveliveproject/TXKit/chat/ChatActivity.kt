package com.torteren.secondmoveliveproject.TXKit.chat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.torteren.secondmoveliveproject.R

/** A private or group chat (私聊/群聊): extras chatId (IM id), chatName (title), chatType (2 = group), identity. */
class ChatActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat)
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("chatName")
    }

    companion object {
        /** Opens the chat with chatId titled chatName; identity says who opens it ("master" in the voice room). */
        @JvmStatic
        @JvmOverloads
        fun startChat(context: Context, chatId: String, chatName: String, identity: String = "") {
            context.startActivity(Intent(context, ChatActivity::class.java).putExtra("chatType", 1)
                .putExtra("chatId", chatId).putExtra("chatName", chatName).putExtra("identity", identity))
        }
    }
}
