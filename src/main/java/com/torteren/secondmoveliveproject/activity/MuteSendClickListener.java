/*
 * Toggles the chat ban of the user in userInfo by sending a ban-type room message as JSON. The
 * message carries the target's id as its text, plus the sender's picture, id, nickname and Tencent
 * user id. The new ban state goes in the maiId field. The local state is updated and the more-menu
 * closed only after the controller reports code 0. A failure logs and shows a toast and leaves the
 * state as it was.
 */
package com.torteren.secondmoveliveproject.activity;

import android.util.Log;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.VoiceRoomController;
import com.torteren.secondmoveliveproject.bean.RoomMessageDataBean;

final class MuteSendClickListener implements View.OnClickListener {
    final VoiceRoomMasterActivity activity;

    MuteSendClickListener(VoiceRoomMasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        RoomMessageDataBean.MessageDataBean messageBean = new RoomMessageDataBean.MessageDataBean();
        messageBean.setMessage("" + activity.userInfo.getData().getId());
        messageBean.setPic("" + activity.userDataBean.pic);
        messageBean.setUserid("" + activity.userDataBean.userId);
        messageBean.setMessageType(VoiceRoomMasterActivity.TYPE_BAN);
        messageBean.setName("" + activity.userDataBean.nick);
        messageBean.setTXuserId("" + activity.txUserId);
        // Current state 1 sends "2" and state 2 sends "1". Any other state leaves maiId unset.
        if (activity.userInfo.getData().getIsjinyan() == 1) {
            messageBean.setMaiId("2");
        } else if (activity.userInfo.getData().getIsjinyan() == 2) {
            messageBean.setMaiId("1");
        }
        activity.voiceRoomController.sendRoomMessage(new Gson().toJson(messageBean),
                new VoiceRoomController.ResultCallback() {
                    @Override
                    public final void onCallback(int code, String msg) {
                        if (code == 0) {
                            // The new state is worked out again from getIsjinyan here. It
                            // therefore matches the sent value only if that state did not change
                            // while the message was being sent.
                            if (activity.userInfo.getData().getIsjinyan() == 1) {
                                activity.updateMuteState(2);
                            } else if (activity.userInfo.getData().getIsjinyan() == 2) {
                                activity.updateMuteState(1);
                            }
                            activity.moreMenuPopup.dismiss();
                            return;
                        }
                        Log.e("==发送消息失败==", code + "====" + msg);
                        ToastUtils.showShort("禁言失败!");
                    }
                });
    }
}
