// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), which no registry serves. The IM "server" lives in this
// process: logins, user profiles, joined groups, group attributes and group messages are held in memory, and every
// callback and event is delivered on the main looper.
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class V2TIMManager {
    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMGroupManager GROUP = new V2TIMGroupManager();
    private static final V2TIMMessageManager MESSAGE = new V2TIMMessageManager();
    private static final V2TIMFriendshipManager FRIENDSHIP = new V2TIMFriendshipManager();

    String loginUser;
    final Map<String, V2TIMUserFullInfo> profiles = new HashMap<>();
    final Set<String> joined = new HashSet<>();
    final Map<String, Map<String, String>> attributes = new HashMap<>();
    final List<V2TIMSimpleMsgListener> msgListeners = new ArrayList<>();
    final List<V2TIMGroupListener> groupListeners = new ArrayList<>();
    private int msgSeq;

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMGroupManager getGroupManager() {
        return GROUP;
    }

    public static V2TIMMessageManager getMessageManager() {
        return MESSAGE;
    }

    public static V2TIMFriendshipManager getFriendshipManager() {
        return FRIENDSHIP;
    }

    /** Stand-in only: forgets every login, profile, group and listener (tests start from nothing). */
    public synchronized void reset() {
        loginUser = null;
        profiles.clear();
        joined.clear();
        attributes.clear();
        msgListeners.clear();
        groupListeners.clear();
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static void done(V2TIMCallback cb, int code, String desc) {
        if (cb == null) return;
        post(() -> {
            if (code == 0) cb.onSuccess();
            else cb.onError(code, desc);
        });
    }

    public synchronized void login(String userID, String userSig, V2TIMCallback cb) {
        loginUser = userID;
        done(cb, 0, "");
    }

    public synchronized String getLoginUser() {
        return loginUser;
    }

    public synchronized void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback cb) {
        if (loginUser == null) {
            done(cb, 6014, "not logged in");
            return;
        }
        info.userID = loginUser;
        profiles.put(loginUser, info);
        done(cb, 0, "");
    }

    public synchronized void joinGroup(String groupID, String message, V2TIMCallback cb) {
        if (loginUser == null) {
            done(cb, 6014, "not logged in");
            return;
        }
        joined.add(groupID);
        done(cb, 0, "");
    }

    public synchronized void quitGroup(String groupID, V2TIMCallback cb) {
        joined.remove(groupID);
        done(cb, 0, "");
    }

    synchronized boolean inGroup(String groupID) {
        return loginUser != null && joined.contains(groupID);
    }

    /** Sends to the group; every listener gets it unless the receiving login is its sender (as in the real SDK). */
    public synchronized V2TIMMessage sendGroupCustomMessage(byte[] customData, String groupID, int priority,
                                                          V2TIMValueCallback<V2TIMMessage> cb) {
        if (!inGroup(groupID)) {
            if (cb != null) post(() -> cb.onError(10007, "not a group member"));
            return null;
        }
        V2TIMMessage msg = new V2TIMMessage("msg" + (++msgSeq), loginUser);
        if (cb != null) post(() -> cb.onSuccess(msg));
        post(() -> {
            List<V2TIMSimpleMsgListener> ls;
            synchronized (this) {
                if (msg.getSender().equals(loginUser) || !joined.contains(groupID)) return;
                ls = new ArrayList<>(msgListeners);
            }
            for (V2TIMSimpleMsgListener l : ls) {
                l.onRecvGroupCustomMessage(msg.getMsgID(), groupID, new V2TIMGroupMemberInfo(msg.getSender()), customData);
            }
        });
        return msg;
    }

    public synchronized void addSimpleMsgListener(V2TIMSimpleMsgListener l) {
        msgListeners.add(l);
    }

    public synchronized void removeSimpleMsgListener(V2TIMSimpleMsgListener l) {
        msgListeners.remove(l);
    }

    public synchronized void addGroupListener(V2TIMGroupListener l) {
        groupListeners.add(l);
    }

    public synchronized void removeGroupListener(V2TIMGroupListener l) {
        groupListeners.remove(l);
    }
}
