package com.torteren.secondmoveliveproject.TXKit.chat;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/** Placeholder screen (私聊/群聊), shared by several areas: the area that owns it fills it. */
public class ChatActivity extends AppCompatActivity {
    public static void startChat(Context context, String chatId, String chatName, String identity) {
        context.startActivity(new Intent(context, ChatActivity.class).putExtra("chatId", chatId)
                .putExtra("chatName", chatName).putExtra("identity", identity));
    }

    public static void startChat(Context context, String chatId, String chatName) {
        startChat(context, chatId, chatName, null);
    }
}
