package com.torteren.secondmoveliveproject.TXKit.chat;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/** Placeholder screen (私聊/群聊), shared by several areas: the area that owns it fills it. */
public class ChatActivity extends AppCompatActivity {
    /** Opens the private chat with an IM user (extras "chatId", "chatName"). */
    public static void startChat(Context context, String imUserId, String title) {
        context.startActivity(new Intent(context, ChatActivity.class).putExtra("chatId", imUserId).putExtra("chatName", title));
    }
}
