/*
 * Completes an invite started by InviteClickListener. Success refreshes the applicant list and
 * failure shows a toast. In both cases the pending-count badge is recomputed and the invite popup
 * closes.
 */
package com.torteren.secondmoveliveproject.activity;

import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.VoiceRoomController;

final class InviteResultCallback implements VoiceRoomController.ResultCallback {
    final InviteClickListener inviteListener;

    InviteResultCallback(InviteClickListener listener) {
        inviteListener = listener;
    }

    @Override
    public final void onCallback(int code, String msg) {
        if (code == 0) {
            inviteListener.adapter.notifyDataSetChanged();
        } else {
            ToastUtils.showLong("抱人上麦失败！");
        }
        // The badge shows the count only when it is above zero. For example, 3 pending applicants
        // shows "3", and an empty list hides the badge.
        if (inviteListener.adapter.activity.applyList.size() > 0) {
            inviteListener.adapter.activity.tv_textPMNum.setVisibility(View.VISIBLE);
            inviteListener.adapter.activity.tv_textPMNum.setText("" + inviteListener.adapter.activity.applyList.size());
        } else {
            inviteListener.adapter.activity.tv_textPMNum.setVisibility(View.GONE);
        }
        inviteListener.adapter.activity.invitePopup.dismiss();
    }
}
