/*
 * Accept button for one applicant. It looks up the seat the applicant asked for and refuses with a
 * toast if that seat is taken. Otherwise it asks the controller to pick the applicant onto that
 * seat and records the invite in inviteMap under the applicant's user id.
 */
package com.torteren.secondmoveliveproject.activity;

import android.view.View;

import com.blankj.utilcode.util.ToastUtils;

final class InviteClickListener implements View.OnClickListener {
    final ApplyListAdapter adapter;
    final int position;

    InviteClickListener(ApplyListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // getMaiId is parsed as the seat index. A non-numeric value throws NumberFormatException,
        // and an index outside seatList throws before any invite is sent.
        if (adapter.activity.seatList.get(Integer.parseInt(adapter.activity.applyList.get(position).getMaiId())).isUsed) {
            ToastUtils.showLong("这个麦位已经有人了");
            return;
        }
        VoiceRoomMasterActivity.SeatInvite seatInvite = new VoiceRoomMasterActivity.SeatInvite();
        seatInvite.inviteUserId = adapter.activity.applyList.get(position).getTXuserId();
        seatInvite.seatIndex = Integer.parseInt(adapter.activity.applyList.get(position).getMaiId());
        adapter.activity.voiceRoomController.pickSeat(seatInvite.seatIndex, seatInvite.inviteUserId, new InviteResultCallback(this));
        adapter.activity.inviteMap.put(seatInvite.inviteUserId, seatInvite);
    }
}
