/*
 * Keeps a caller-owned list of seat entries in step with seats stored as IM group attributes, and
 * sends room messages as custom group messages. Seat actions first check the local list, then
 * write one seat's attribute through write. On success write also updates the local entry before
 * calling back. updateSeats overwrites every entry from a full attribute map. The list is held by
 * reference rather than copied, so the caller and this class see the same entries, and its size
 * fixes how many seats are read.
 */
package com.torteren.secondmoveliveproject.TXLive.voiceliveroom;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.model.entity.SeatInfo;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.model.impl.room.SeatAttributeUtil;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.ui.base.SeatEntity;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * The voice room's seat logic: seats are kept in the IM group's attributes and room messages are group custom
 * messages. The seat list is refreshed from the attributes by {@link #updateSeats}.
 */
public class VoiceRoomController {
    /**
     * Code 0 means success. A code of -1 is a local refusal made before any IM call; any other
     * code comes from the IM SDK as is.
     */
    public interface ResultCallback {
        void onCallback(int code, String msg);
    }

    private final String groupId;
    private final String selfId;
    /**
     * The caller's own list, so changes made here show directly to it; its size bounds every seat
     * index used below.
     */
    private final List<SeatEntity> seats;

    public VoiceRoomController(String groupId, String selfId, List<SeatEntity> seats) {
        this.groupId = groupId;
        this.selfId = selfId;
        this.seats = seats;
    }

    /**
     * Reads seats 0 to size-1 from the map, and a seat with no key becomes empty and unmuted. For
     * example, a 4-seat list given a map holding only seat1 ends with seats 0, 2 and 3 empty.
     */
    public void updateSeats(Map<String, String> attrs) {
        for (int i = 0; i < seats.size(); i++) {
            SeatInfo info = SeatAttributeUtil.getSeatInfo(attrs, i);
            SeatEntity seat = seats.get(i);
            seat.isUsed = info.status == 1;
            seat.isMute = info.mute;
            // A null occupant is stored as "" so seatOf can call equals on every entry without a
            // null check.
            seat.userId = info.user == null ? "" : info.user;
        }
    }

    public void enterSeat(int seatIndex, ResultCallback cb) {
        take(seatIndex, selfId, cb);
    }

    public void pickSeat(int seatIndex, String userId, ResultCallback cb) {
        take(seatIndex, userId, cb);
    }

    /**
     * The caller's seat is looked up in the local list only, so this answers -1 whenever that list
     * does not show them seated. The seat's current mute flag is written back, so an emptied seat
     * keeps its mute state.
     */
    public void leaveSeat(ResultCallback cb) {
        int seatIndex = seatOf(selfId);
        if (seatIndex < 0) {
            cb.onCallback(-1, "not on a seat");
            return;
        }
        write(seatIndex, 0, seats.get(seatIndex).isMute, "", cb);
    }

    /**
     * Status and occupant are copied from the local entry so only the mute flag changes. No
     * callback is passed, so a failed write reports nothing and the entry stays as it was.
     */
    public void muteSeat(int seatIndex, boolean mute) {
        SeatEntity seat = seats.get(seatIndex);
        write(seatIndex, seat.isUsed ? 1 : 0, mute, seat.userId, null);
    }

    /**
     * Success reports code 0; the IM error code and description are passed through unchanged.
     */
    public void sendRoomMessage(String json, ResultCallback cb) {
        V2TIMManager.getInstance().sendGroupCustomMessage(json.getBytes(StandardCharsets.UTF_8), groupId,
                V2TIMMessage.V2TIM_PRIORITY_NORMAL, new V2TIMValueCallback<V2TIMMessage>() {
                    @Override
                    public void onSuccess(V2TIMMessage message) {
                        cb.onCallback(0, "send success");
                    }

                    @Override
                    public void onError(int code, String desc) {
                        cb.onCallback(code, desc);
                    }
                });
    }

    /**
     * Refuses in order: seat already taken, then user already on some seat. Both checks read the
     * local list; only when both pass is status 1 written with the seat's current mute flag.
     */
    private void take(int seatIndex, String userId, ResultCallback cb) {
        if (seats.get(seatIndex).isUsed) {
            cb.onCallback(-1, "seat is used");
        } else if (seatOf(userId) >= 0) {
            cb.onCallback(-1, "already on a seat");
        } else {
            write(seatIndex, 1, seats.get(seatIndex).isMute, userId, cb);
        }
    }

    /**
     * Only occupied seats count, so a leftover userId on an empty seat never matches. Returns the
     * first matching index, or -1.
     */
    private int seatOf(String userId) {
        for (int i = 0; i < seats.size(); i++) {
            if (seats.get(i).isUsed && seats.get(i).userId.equals(userId)) return i;
        }
        return -1;
    }

    /**
     * Sends only the one key for seatIndex, leaving other seats' attributes out of the request; cb
     * may be null.
     */
    private void write(int seatIndex, int status, boolean mute, String user, ResultCallback cb) {
        SeatInfo info = new SeatInfo();
        info.status = status;
        info.mute = mute;
        info.user = user;
        V2TIMManager.getGroupManager().setGroupAttributes(groupId, SeatAttributeUtil.buildSeatAttributes(seatIndex, info),
                new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        // the seat is ours to show at once; the attribute event that follows agrees
                        SeatEntity seat = seats.get(seatIndex);
                        seat.isUsed = status == 1;
                        seat.isMute = mute;
                        seat.userId = user;
                        // cb is null when called from muteSeat.
                        if (cb != null) cb.onCallback(0, "success");
                    }

                    @Override
                    public void onError(int code, String desc) {
                        if (cb != null) cb.onCallback(code, desc);
                    }
                });
    }
}
