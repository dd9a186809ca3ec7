/*
 * Shows one conversation as plain text rows in a list. On create it reads the target ID and type
 * from the intent, makes sure the IM session belongs to the stored user, registers a listener for
 * incoming text and loads up to 100 past messages. Incoming, past and sent messages all reach the
 * same adapter through show. The listener is removed in onDestroy, so it feeds this screen only
 * while the activity lives.
 */
package com.torteren.secondmoveliveproject.TXKit.chat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener
import com.tencent.imsdk.v2.V2TIMUserInfo
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.utils.minepersonal.UserInfoHelper

/** A private or group chat (私聊/群聊): extras chatId (IM id), chatName (title), chatType (2 = group), identity. */
class ChatActivity : AppCompatActivity() {
    /**
     * Target user or group ID from the intent; the listener filters and every send use it.
     */
    private var chatId: String? = null
    private var isGroup = false
    /**
     * Set in onCreate before the listener is registered, so show never meets it unset.
     */
    private lateinit var messages: ArrayAdapter<String>

    // new messages of this conversation, as the IM delivers them
    private val msgListener = object : V2TIMSimpleMsgListener() {
        override fun onRecvC2CTextMessage(msgID: String, sender: V2TIMUserInfo, text: String) {
            // Only a private chat with this exact peer shows the message; texts from other users,
            // or any that arrive during a group chat, are dropped.
            if (!isGroup && sender.userID == chatId) show(sender.userID, text)
        }

        override fun onRecvGroupTextMessage(msgID: String, groupID: String, sender: V2TIMGroupMemberInfo, text: String) {
            if (isGroup && groupID == chatId) show(sender.userID, text)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat)
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("chatName")
        messages = ArrayAdapter(this, android.R.layout.simple_list_item_1)
        findViewById<ListView>(R.id.lv_messages).adapter = messages
        chatId = intent.getStringExtra("chatId")
        // A missing chatType defaults to 1, so only an explicit 2 selects the group path.
        isGroup = intent.getIntExtra("chatType", 1) == 2
        // the signed-in user enters the IM as the voice room does, then the history shows, oldest first
        val im = V2TIMManager.getInstance()
        val me = UserInfoHelper.getUserDataBean(this).tengxuncode
        // Login is skipped when the SDK already reports this user, so reopening a chat does not
        // log in again; the null callback ignores the result.
        if (me != im.loginUser) im.login(me, "", null)
        im.addSimpleMsgListener(msgListener)
        val history = object : V2TIMValueCallback<List<V2TIMMessage>> {
            // The list is reversed before display, e.g. a result of [c, b, a] shows as a, b, c;
            // each row takes the message's sender and text element.
            override fun onSuccess(list: List<V2TIMMessage>) = list.asReversed().forEach { show(it.sender, it.textElem.text) }
            override fun onError(code: Int, desc: String) {}
        }
        if (isGroup) {
            // Join is requested without waiting for its result, and the history fetch starts
            // straight after.
            im.joinGroup(chatId, "", null)
            // 100 is the most messages fetched; a null last message starts from the newest one.
            V2TIMManager.getMessageManager().getGroupHistoryMessageList(chatId, 100, null, history)
        } else {
            V2TIMManager.getMessageManager().getC2CHistoryMessageList(chatId, 100, null, history)
        }
        val etInput = findViewById<EditText>(R.id.et_input)
        findViewById<View>(R.id.tv_send).setOnClickListener {
            val text = etInput.text.toString()
            // Only a fully empty field is refused; text made only of spaces is sent as typed.
            if (text.isEmpty()) {
                ToastUtils.showToast("请输入内容")
                return@setOnClickListener
            }
            // a sent message shows once the IM has taken it
            val sent = object : V2TIMValueCallback<V2TIMMessage> {
                // The row shows the locally typed text, not the returned message's content, and
                // nothing is added on failure.
                override fun onSuccess(msg: V2TIMMessage) = show(msg.sender, text)
                override fun onError(code: Int, desc: String) {}
            }
            if (isGroup) im.sendGroupTextMessage(text, chatId, V2TIMMessage.V2TIM_PRIORITY_NORMAL, sent)
            else im.sendC2CTextMessage(text, chatId, sent)
            // The field clears as soon as the send starts, before the SDK reports success or
            // failure.
            etInput.setText("")
        }
    }

    /** One row of the list: sender and text. */
    private fun show(sender: String, text: String) = messages.add("$sender：$text")

    override fun onDestroy() {
        V2TIMManager.getInstance().removeSimpleMsgListener(msgListener)
        super.onDestroy()
    }

    companion object {
        /** Opens the chat with chatId titled chatName; identity says who opens it ("master" in the voice room). */
        @JvmStatic
        @JvmOverloads
        fun startChat(context: Context, chatId: String, chatName: String, identity: String = "") {
            // chatType is fixed to 1 here, so this helper always opens a private chat.
            context.startActivity(Intent(context, ChatActivity::class.java).putExtra("chatType", 1)
                .putExtra("chatId", chatId).putExtra("chatName", chatName).putExtra("identity", identity))
        }
    }
}
