// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): group events.
package com.tencent.imsdk.v2;

import java.util.Map;

public abstract class V2TIMGroupListener {
    /**
     * Only this attribute event exists here; the real listener also has empty-default callbacks
     * for member, group-info and dismissal events.
     */
    public void onGroupAttributeChanged(String groupID, Map<String, String> groupAttributeMap) {
    }
}
