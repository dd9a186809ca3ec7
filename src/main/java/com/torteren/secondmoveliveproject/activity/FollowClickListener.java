/*
 * Toggles whether the user in userInfo is followed. Follow state 1 sends "2" and state 2 sends "1"
 * to changeFollowState, keyed by that user's id.
 */
package com.torteren.secondmoveliveproject.activity;

import android.view.View;

final class FollowClickListener implements View.OnClickListener {
    final VoiceRoomMasterActivity activity;

    FollowClickListener(VoiceRoomMasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.userInfo.getData().getGuanzhuState() == 1) {
            activity.changeFollowState("" + activity.userInfo.getData().getId(), "2");
        } else if (activity.userInfo.getData().getGuanzhuState() == 2) {
            activity.changeFollowState("" + activity.userInfo.getData().getId(), "1");
        }
    }
}
