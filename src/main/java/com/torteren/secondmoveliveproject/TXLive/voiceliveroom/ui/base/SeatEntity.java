/*
 * Display state of one seat, filled from SeatInfo by VoiceRoomController and read when seats are
 * drawn and checked.
 */
package com.torteren.secondmoveliveproject.TXLive.voiceliveroom.ui.base;

import java.io.Serializable;

/** One seat of the voice room as shown; Serializable because the seat list travels in an Intent. */
public class SeatEntity implements Serializable {
    public boolean isUsed;
    public boolean isMute;
    /** IM id of the occupant, "" when empty. */
    public String userId = "";
}
