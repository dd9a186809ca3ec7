package com.torteren.secondmoveliveproject.activity;

import com.blankj.utilcode.util.ToastUtils;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.VoiceRoomController;

/**
 * Result of putting a user on a seat. On success nothing else is done. Any nonzero code shows a
 * failure toast.
 */
final class SeatUpCallback implements VoiceRoomController.ResultCallback {
    final VoiceRoomMasterActivity activity;

    SeatUpCallback(VoiceRoomMasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCallback(int code, String msg) {
        if (code == 0) {
            return;
        }
        ToastUtils.showLong("抱人上麦失败！");
    }
}
