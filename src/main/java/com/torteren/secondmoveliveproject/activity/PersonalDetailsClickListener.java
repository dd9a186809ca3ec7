/*
 * Closes the more-menu popup, then opens PersonalDetailsActivity for the user in userInfo with the
 * master identity.
 */
package com.torteren.secondmoveliveproject.activity;

import android.content.Intent;
import android.view.View;

final class PersonalDetailsClickListener implements View.OnClickListener {
    final VoiceRoomMasterActivity activity;

    PersonalDetailsClickListener(VoiceRoomMasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.moreMenuPopup.dismiss();
        // If the shown user's id equals userDataBean.userId, the self view opens with no user id
        // extra. Otherwise the other view gets the id as a string.
        if (activity.userInfo.getData().getId() == activity.userDataBean.userId) {
            activity.startActivity(new Intent(activity, PersonalDetailsActivity.class)
                    .putExtra("identity", "master").putExtra("isSelfOrOther", "self"));
            return;
        }
        activity.startActivity(new Intent(activity, PersonalDetailsActivity.class)
                .putExtra("identity", "master").putExtra("userid", "" + activity.userInfo.getData().getId())
                .putExtra("isSelfOrOther", "other"));
    }
}
