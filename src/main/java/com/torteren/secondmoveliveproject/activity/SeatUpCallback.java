package com.torteren.secondmoveliveproject.activity;

import com.blankj.utilcode.util.ToastUtils;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.VoiceRoomController;

/**
 * Result of putting a user on a seat. On success nothing else is done. Any nonzero code passes the
 * failure text to j.v.
 */
final class SeatUpCallback implements VoiceRoomController.ResultCallback {
    final VoiceRoomMasterActivity activity;

    SeatUpCallback(VoiceRoomMasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCallback(int code, String msg) {
        if (code == 0) {
            StringBuilder sb = new StringBuilder();
            sb.append(code);
            sb.append("==上麦成功=");
            sb.append(msg);
            return;
        }
        ToastUtils.showLong("抱人上麦失败！");
        StringBuilder sb2 = new StringBuilder();
        sb2.append(code);
        sb2.append("===");
        sb2.append(msg);
    }
}
