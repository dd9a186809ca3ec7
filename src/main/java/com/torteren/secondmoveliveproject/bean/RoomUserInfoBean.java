/*
 * Answer wrapper with code, msg and one DataBean for the user. Only guanzhuState and isjinyan have
 * setters, so a loaded user can be updated in place after a change to either flag instead of being
 * fetched again. id, nick and tengxuncode are read-only.
 */
package com.torteren.secondmoveliveproject.bean;

/** Answer of APP_VOICE_ROOM_USER: a room user as the signed-in user sees them. */
public class RoomUserInfoBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The int id is 0 when the answer carries none.
         */
        private int id;
        private String nick;
        private String tengxuncode;
        /** 1 = followed by the signed-in user, 2 = not. */
        private int guanzhuState;
        /** 1 = may speak, 2 = banned in this room (set by the room, not the server). */
        private int isjinyan;

        public int getId() {
            return id;
        }

        public String getNick() {
            return nick;
        }

        public String getTengxuncode() {
            return tengxuncode;
        }

        public int getGuanzhuState() {
            return guanzhuState;
        }

        public void setGuanzhuState(int guanzhuState) {
            this.guanzhuState = guanzhuState;
        }

        public int getIsjinyan() {
            return isjinyan;
        }

        public void setIsjinyan(int isjinyan) {
            this.isjinyan = isjinyan;
        }
    }
}
