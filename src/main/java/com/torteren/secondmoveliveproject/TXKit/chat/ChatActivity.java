package com.torteren.secondmoveliveproject.TXKit.chat;

import androidx.appcompat.app.AppCompatActivity;

/** Placeholder screen (私聊/群聊), shared by several areas: the area that owns it fills it. */
public class ChatActivity extends AppCompatActivity {
}
