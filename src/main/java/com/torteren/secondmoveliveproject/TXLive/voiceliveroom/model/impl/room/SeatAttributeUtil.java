/*
 * Converts between one seat's SeatInfo and its group-attribute entry, keyed by seat index, as JSON
 * through one shared Gson.
 */
package com.torteren.secondmoveliveproject.TXLive.voiceliveroom.model.impl.room;

import com.google.gson.Gson;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.model.entity.SeatInfo;

import java.util.HashMap;
import java.util.Map;

/** Seats live in the room's IM group attributes, one key "seat"+index holding the SeatInfo as JSON. */
public class SeatAttributeUtil {
    private static final Gson GSON = new Gson();

    public static HashMap<String, String> buildSeatAttributes(int seatIndex, SeatInfo info) {
        HashMap<String, String> map = new HashMap<>();
        // The map holds exactly one entry; seat 2, for example, gives the key "seat2".
        map.put("seat" + seatIndex, GSON.toJson(info));
        return map;
    }

    /** The seat's info from the attributes; an unknown seat is empty. */
    public static SeatInfo getSeatInfo(Map<String, String> attrs, int seatIndex) {
        String json = attrs.get("seat" + seatIndex);
        // A missing key gives a fresh SeatInfo: status 0, unmuted, user "".
        return json == null ? new SeatInfo() : GSON.fromJson(json, SeatInfo.class);
    }
}
