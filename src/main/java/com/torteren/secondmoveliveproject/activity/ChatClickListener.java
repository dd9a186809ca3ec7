/*
 * Closes the more-menu popup, then opens a chat with the user in userInfo. It passes that user's
 * Tencent code as the chat ID, their nickname and the master identity.
 */
package com.torteren.secondmoveliveproject.activity;

import android.view.View;

import com.torteren.secondmoveliveproject.TXKit.chat.ChatActivity;

final class ChatClickListener implements View.OnClickListener {
    final VoiceRoomMasterActivity activity;

    ChatClickListener(VoiceRoomMasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.moreMenuPopup.dismiss();
        ChatActivity.startChat(activity, "" + activity.userInfo.getData().getTengxuncode(),
                activity.userInfo.getData().getNick(), "master");
    }
}
