// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): a message with its text, custom data and extra fields.
package com.tencent.imsdk.v2;

public class V2TIMMessage {
    public static final int V2TIM_PRIORITY_NORMAL = 2;

    private String msgID;
    private String sender;
    private String cloudCustomData;
    private String localCustomData;
    V2TIMTextElem textElem;

    public V2TIMMessage() {
    }

    V2TIMMessage(String msgID, String sender) {
        this.msgID = msgID;
        this.sender = sender;
    }

    public String getMsgID() {
        return msgID;
    }

    public String getSender() {
        return sender;
    }

    /** The text of a text message, else null. */
    public V2TIMTextElem getTextElem() {
        return textElem;
    }

    public String getCloudCustomData() {
        return cloudCustomData;
    }

    public void setCloudCustomData(String data) {
        cloudCustomData = data;
    }

    public String getLocalCustomData() {
        return localCustomData;
    }

    public void setLocalCustomData(String data) {
        localCustomData = data;
    }
}
