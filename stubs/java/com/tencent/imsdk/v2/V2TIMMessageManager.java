// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): message edits. The message object carries its own
// custom data, so a modify is accepted as it stands.
package com.tencent.imsdk.v2;

public class V2TIMMessageManager {
    public void modifyMessage(V2TIMMessage msg, V2TIMCompleteCallback<V2TIMMessage> cb) {
        V2TIMManager.post(() -> cb.onComplete(0, "", msg));
    }
}
