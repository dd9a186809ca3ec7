/*
 * Click handler for one seat's admin option. It opens RoomAdminAllListActivity with the activity's
 * seat list, the seat index and the room id as extras and the identity set to master, then closes
 * the seat popup.
 */
package com.torteren.secondmoveliveproject.activity;

import android.content.Intent;
import android.view.View;

import com.torteren.secondmoveliveproject.activity.videolive.RoomAdminAllListActivity;

import java.io.Serializable;

final class AdminListClickListener implements View.OnClickListener {
    final VoiceRoomMasterActivity activity;
    final int seatIndex;

    AdminListClickListener(VoiceRoomMasterActivity activity, int seatIndex) {
        this.activity = activity;
        this.seatIndex = seatIndex;
    }

    @Override
    public final void onClick(View view) {
        // seatList is cast to Serializable, so a list type that does not implement it throws
        // ClassCastException here. The seat index and room id are sent as strings, not ints.
        activity.startActivity(new Intent(activity, RoomAdminAllListActivity.class).putExtra("SeatEntityList", (Serializable) activity.seatList)
                .putExtra("positionWheat", "" + seatIndex).putExtra("isSeat", "Yes")
                .putExtra("userRoomId", "" + activity.userRoomId).putExtra("identity", "master"));
        activity.seatPopup.dismiss();
    }
}
