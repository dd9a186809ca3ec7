// Stand-in for TUIKit's message bean (com.tencent.qcloud.tuikit.timcommon, not served by any registry):
// a chat row wrapping its IM message.
package com.tencent.qcloud.tuikit.timcommon.bean;

import com.tencent.imsdk.v2.V2TIMMessage;

public class TUIMessageBean {
    private V2TIMMessage v2TIMMessage;

    public V2TIMMessage getV2TIMMessage() {
        return v2TIMMessage;
    }

    public void setCommonAttribute(V2TIMMessage msg) {
        // Only stores the message; TUIKit's bean also copies its ID and time from it.
        v2TIMMessage = msg;
    }
}
