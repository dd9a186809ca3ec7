/*
 * Opens ReportActivity to report the user in userInfo, passing the master identity, the kind
 * "user" and that user's id as a string. It then closes the more-menu popup.
 */
package com.torteren.secondmoveliveproject.activity;

import android.content.Intent;
import android.view.View;

import com.torteren.secondmoveliveproject.activity.dongtai.ReportActivity;

final class ReportClickListener implements View.OnClickListener {
    final VoiceRoomMasterActivity activity;

    ReportClickListener(VoiceRoomMasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(activity, ReportActivity.class).putExtra("identity", "master")
                .putExtra("leixing", "user").putExtra("JubaoID", "" + activity.userInfo.getData().getId()));
        activity.moreMenuPopup.dismiss();
    }
}
