// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): a user profile.
package com.tencent.imsdk.v2;

public class V2TIMUserFullInfo {
    /**
     * No getUserID here, unlike the SDK's class, which has one.
     */
    String userID;
    private String nickname;
    private String faceUrl;
    private int level;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
