/*
 * Builds a new IM1V1GiftFragment on each click and stores it in the activity's giftFragment field,
 * replacing any earlier one. It gives the fragment the target user's id and Tencent code with the
 * master identity, then shows it.
 */
package com.torteren.secondmoveliveproject.activity;

import android.view.View;

import com.torteren.secondmoveliveproject.fragment.IM1V1GiftFragment;

final class GiftClickListener implements View.OnClickListener {
    final VoiceRoomMasterActivity activity;

    GiftClickListener(VoiceRoomMasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.giftFragment = new IM1V1GiftFragment();
        activity.giftFragment.setUserid("" + activity.userInfo.getData().getId(),
                "" + activity.userInfo.getData().getTengxuncode(), "master");
        activity.giftFragment.show(activity.getSupportFragmentManager());
    }
}
