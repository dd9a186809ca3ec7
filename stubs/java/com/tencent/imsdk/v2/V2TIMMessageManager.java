// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): message edits and history. The message object carries its
// own custom data, so a modify is accepted as it stands; history comes from the conversations V2TIMManager keeps.
package com.tencent.imsdk.v2;

import java.util.List;

public class V2TIMMessageManager {
    public void modifyMessage(V2TIMMessage msg, V2TIMCompleteCallback<V2TIMMessage> cb) {
        // Always reports success with the message unchanged, whereas the SDK sends the edit to the
        // server and can return an error code.
        V2TIMManager.post(() -> cb.onComplete(0, "", msg));
    }

    /** The login user's messages with userID, newest first. */
    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg,
                                         V2TIMValueCallback<List<V2TIMMessage>> cb) {
        V2TIMManager im = V2TIMManager.getInstance();
        List<V2TIMMessage> out = im.history(V2TIMManager.c2c(im.getLoginUser(), userID), count, lastMsg);
        V2TIMManager.post(() -> cb.onSuccess(out));
    }

    /** The group's messages, newest first. */
    public void getGroupHistoryMessageList(String groupID, int count, V2TIMMessage lastMsg,
                                           V2TIMValueCallback<List<V2TIMMessage>> cb) {
        List<V2TIMMessage> out = V2TIMManager.getInstance().history(groupID, count, lastMsg);
        V2TIMManager.post(() -> cb.onSuccess(out));
    }
}
