/*
 * Stored as Gson JSON in one seat's group attribute and read back from it.
 */
package com.torteren.secondmoveliveproject.TXLive.voiceliveroom.model.entity;

/** A seat as stored in the IM group's attributes: status 0 empty, 1 taken; user = occupant's IM id. */
public class SeatInfo {
    public int status;
    public boolean mute;
    public String user = "";
}
