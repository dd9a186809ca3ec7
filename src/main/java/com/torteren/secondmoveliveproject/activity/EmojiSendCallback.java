/*
 * Result callback for sending an emoji room message. Code 0 hands the stored message bean back to
 * the activity through onEmojiMessageSent. Any other code logs the code and message and shows a
 * short failure toast.
 */
package com.torteren.secondmoveliveproject.activity;

import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.VoiceRoomController;
import com.torteren.secondmoveliveproject.bean.RoomMessageDataBean;

final class EmojiSendCallback implements VoiceRoomController.ResultCallback {
    final VoiceRoomMasterActivity activity;
    /**
     * Kept so the activity can act on the message that was sent, once the send succeeds.
     */
    final RoomMessageDataBean.MessageDataBean messageBean;

    EmojiSendCallback(VoiceRoomMasterActivity activity, RoomMessageDataBean.MessageDataBean bean) {
        this.activity = activity;
        messageBean = bean;
    }

    @Override
    public final void onCallback(int code, String message) {
        if (code == 0) {
            Log.e("==表情发送成功==", code + "====" + message);
            activity.onEmojiMessageSent(messageBean);
        } else {
            Log.e("==表情发送失败==", code + "====" + message);
            ToastUtils.showShort("表情发送失败!");
        }
    }
}
