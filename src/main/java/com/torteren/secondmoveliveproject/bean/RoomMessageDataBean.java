/*
 * The outer class only gives MessageDataBean its name. Each message has an int messageType, and
 * every other field is a string, userid, maiId and sex included. A sender fills the fields through
 * the setters. sex has a getter but no setter, so it only gets a value when the object is filled
 * from parsed data.
 */
package com.torteren.secondmoveliveproject.bean;

/** Voice-room messages, sent as the JSON of MessageDataBean in the room's IM group. */
public class RoomMessageDataBean {
    public static class MessageDataBean {
        private String message;
        private String pic;
        private String userid;
        private int messageType;
        private String name;
        private String TXuserId;
        /**
         * Kept as a string, like userid and TXuserId, so it is compared as text rather than as a
         * number.
         */
        private String maiId;
        private String sex;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public int getMessageType() {
            return messageType;
        }

        public void setMessageType(int messageType) {
            this.messageType = messageType;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTXuserId() {
            return TXuserId;
        }

        public void setTXuserId(String TXuserId) {
            this.TXuserId = TXuserId;
        }

        public String getMaiId() {
            return maiId;
        }

        public void setMaiId(String maiId) {
            this.maiId = maiId;
        }

        public String getSex() {
            return sex;
        }
    }
}
