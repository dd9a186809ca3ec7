/*
 * Toggles mute on one seat, then closes the seat popup. The direction comes from the isMuted flag
 * stored when the listener was created, not from the seat's current state: true unmutes and false
 * mutes.
 */
package com.torteren.secondmoveliveproject.activity;

import android.view.View;

final class MuteClickListener implements View.OnClickListener {
    final VoiceRoomMasterActivity activity;
    final boolean isMuted;
    final int seatIndex;

    MuteClickListener(VoiceRoomMasterActivity activity, boolean isMuted, int seatIndex) {
        this.activity = activity;
        this.isMuted = isMuted;
        this.seatIndex = seatIndex;
    }

    @Override
    public final void onClick(View view) {
        if (isMuted) {
            activity.voiceRoomController.muteSeat(seatIndex, false);
        } else {
            activity.voiceRoomController.muteSeat(seatIndex, true);
        }
        activity.seatPopup.dismiss();
    }
}
