// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): group attributes, held by V2TIMManager in memory.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class V2TIMGroupManager {
    /** Merges the attributes into the group's and tells every group listener the whole new map. */
    public void setGroupAttributes(String groupID, HashMap<String, String> attributes, V2TIMCallback cb) {
        V2TIMManager im = V2TIMManager.getInstance();
        synchronized (im) {
            if (!im.inGroup(groupID)) {
                V2TIMManager.done(cb, 10007, "not a group member");
                return;
            }
            im.attributes.computeIfAbsent(groupID, k -> new HashMap<>()).putAll(attributes);
            Map<String, String> all = new HashMap<>(im.attributes.get(groupID));
            List<V2TIMGroupListener> ls = new ArrayList<>(im.groupListeners);
            V2TIMManager.done(cb, 0, "");
            V2TIMManager.post(() -> {
                for (V2TIMGroupListener l : ls) l.onGroupAttributeChanged(groupID, all);
            });
        }
    }

    /** The group's attributes of the given keys (all when keys is null or empty). */
    public void getGroupAttributes(String groupID, List<String> keys, V2TIMValueCallback<Map<String, String>> cb) {
        V2TIMManager im = V2TIMManager.getInstance();
        Map<String, String> out = new HashMap<>();
        synchronized (im) {
            Map<String, String> all = im.attributes.getOrDefault(groupID, new HashMap<>());
            for (Map.Entry<String, String> e : all.entrySet()) {
                if (keys == null || keys.isEmpty() || keys.contains(e.getKey())) out.put(e.getKey(), e.getValue());
            }
        }
        V2TIMManager.post(() -> cb.onSuccess(out));
    }
}
