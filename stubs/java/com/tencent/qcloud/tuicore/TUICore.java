// Stand-in for Tencent's TUICore router (not served by any registry): opens a screen by its registered name.
// "GroupChatActivity" is the app's own TXKit.chat.ChatActivity, which gets the bundle as its extras.
package com.tencent.qcloud.tuicore;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.Utils;

public class TUICore {
    static final String CHAT = "com.torteren.secondmoveliveproject.TXKit.chat.ChatActivity";

    public static void startActivity(String activityName, Bundle param) {
        // Other names are ignored, unlike TUICore, which starts whatever is registered under the
        // name.
        if (!"GroupChatActivity".equals(activityName)) return;
        Context ctx = Utils.getApp();
        Intent intent = new Intent().setClassName(ctx, CHAT).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (param != null) intent.putExtras(param);
        ctx.startActivity(intent);
    }
}
