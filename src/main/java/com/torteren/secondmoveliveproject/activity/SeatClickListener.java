/*
 * Moves the current user onto a chosen seat, refusing with a toast if the seat is taken. In a
 * 20-seat room the user first leaves their seat, then enters the new one. If leaving fails, the
 * chosen seat's group attributes are reset to free and empty before entering. In other rooms
 * entering is tried directly. If that fails, the seat's attributes are reset and entering is tried
 * once more.
 */
package com.torteren.secondmoveliveproject.activity;

import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.VoiceRoomController;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.model.entity.SeatInfo;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.model.impl.room.SeatAttributeUtil;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.ui.base.SeatEntity;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.HashMap;

final class SeatClickListener implements View.OnClickListener {
    final VoiceRoomMasterActivity activity;
    final int seatIndex;

    SeatClickListener(VoiceRoomMasterActivity activity, int seatIndex) {
        this.activity = activity;
        this.seatIndex = seatIndex;
    }

    @Override
    public final void onClick(View view) {
        // Checked against the local seatList before any network call. A taken seat stops here, and
        // the popup stays open.
        if (activity.seatList.get(seatIndex).isUsed) {
            ToastUtils.showShort("该麦位已被占用！");
            return;
        }
        // Only a room with exactly 20 seats takes the leave-then-enter path. Any other maxSeats
        // value uses the direct enter branch.
        if (activity.maxSeats == 20) {
            activity.voiceRoomController.leaveSeat(new VoiceRoomController.ResultCallback() {
                @Override
                public final void onCallback(int code, String message) {
                    if (code == 0) {
                        activity.voiceRoomController.enterSeat(seatIndex, new VoiceRoomController.ResultCallback() {
                            @Override
                            public final void onCallback(int code2, String msg2) {
                                if (code2 != 0) {
                                    ToastUtils.showShort(msg2);
                                }
                            }
                        });
                        return;
                    }
                    // When leaving fails, the reset targets seatIndex, the chosen seat, not the
                    // seat being left. It marks it as status 0, unmuted, with no user.
                    SeatInfo attr = new SeatInfo();
                    attr.status = 0;
                    attr.mute = false;
                    attr.user = "";
                    HashMap<String, String> attrMap = SeatAttributeUtil.buildSeatAttributes(seatIndex, attr);
                    // Attributes are written to the group named by tengxunCode. On error the
                    // message is shown as a toast and no enter is tried.
                    V2TIMManager.getGroupManager().setGroupAttributes(activity.tengxunCode, attrMap, new V2TIMCallback() {
                        @Override
                        public final void onError(int code2, String msg2) {
                            ToastUtils.showShort(msg2);
                        }

                        @Override
                        public final void onSuccess() {
                            activity.voiceRoomController.enterSeat(seatIndex, new VoiceRoomController.ResultCallback() {
                                @Override
                                public final void onCallback(int code2, String msg2) {
                                    if (code2 != 0) ToastUtils.showShort(msg2);
                                }
                            });
                        }
                    });
                }
            });
        } else {
            activity.voiceRoomController.enterSeat(seatIndex, new VoiceRoomController.ResultCallback() {
                @Override
                public final void onCallback(int code, String msg) {
                    // Only a nonzero code starts the reset. A successful enter needs nothing more
                    // here.
                    if (code != 0) {
                        SeatEntity seatEntity = activity.seatList.get(seatIndex);
                        SeatInfo attr = new SeatInfo();
                        attr.status = 0;
                        // Unlike the 20-seat path, this reset keeps the seat's current mute flag
                        // taken from seatList.
                        attr.mute = seatEntity.isMute;
                        attr.user = "";
                        HashMap<String, String> attrMap = SeatAttributeUtil.buildSeatAttributes(seatIndex, attr);
                        V2TIMManager.getGroupManager().setGroupAttributes(activity.tengxunCode, attrMap, new V2TIMCallback() {
                            // In this branch a failed attribute write and a failed second enter
                            // both end silently, with no toast and no further retry.
                            @Override
                            public final void onError(int code2, String msg2) {
                            }

                            @Override
                            public final void onSuccess() {
                                activity.voiceRoomController.enterSeat(seatIndex, new VoiceRoomController.ResultCallback() {
                                    @Override
                                    public final void onCallback(int code2, String msg2) {
                                    }
                                });
                            }
                        });
                    }
                }
            });
        }
        // Runs as soon as the first request is sent, not when the callbacks finish, so the popup
        // closes even if the seat change fails later.
        activity.seatPopup.dismiss();
    }
}
