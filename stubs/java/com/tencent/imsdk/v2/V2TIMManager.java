// TEMP (dynamic worktree only, replaced by the voice helper's stand-in on merge)
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

public class V2TIMManager {
    private static final V2TIMFriendshipManager FRIENDSHIP = new V2TIMFriendshipManager();

    public static V2TIMFriendshipManager getFriendshipManager() {
        return FRIENDSHIP;
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
