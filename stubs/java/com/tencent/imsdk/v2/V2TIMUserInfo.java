// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): the sender of a one-to-one message.
package com.tencent.imsdk.v2;

public class V2TIMUserInfo {
    final String userID;

    V2TIMUserInfo(String userID) {
        this.userID = userID;
    }

    public String getUserID() {
        return userID;
    }
}
