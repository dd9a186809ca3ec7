/*
 * Click handler whose only effect is to close the seat popup of the VoiceRoomMasterActivity it was
 * built with.
 */
package com.torteren.secondmoveliveproject.activity;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final VoiceRoomMasterActivity activity;

    DismissClickListener(VoiceRoomMasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.seatPopup.dismiss();
    }
}
