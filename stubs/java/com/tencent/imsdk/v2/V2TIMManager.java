// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), which no registry serves. The IM "server" lives in this
// process: logins, user profiles, joined groups, group attributes, group messages and the text messages of each
// one-to-one and group conversation are held in memory, and every callback and event is delivered on the main looper.
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

public class V2TIMManager {
    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMGroupManager GROUP = new V2TIMGroupManager();
    private static final V2TIMMessageManager MESSAGE = new V2TIMMessageManager();
    private static final V2TIMFriendshipManager FRIENDSHIP = new V2TIMFriendshipManager();

    String loginUser;
    final Map<String, V2TIMUserFullInfo> profiles = new HashMap<>();
    final Set<String> joined = new HashSet<>();
    final Map<String, Map<String, String>> attributes = new HashMap<>();
    final Map<Object, List<V2TIMMessage>> conversations = new HashMap<>();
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

    /** Stand-in only: forgets every login, profile, group, message and listener (tests start from nothing). */
    public synchronized void reset() {
        loginUser = null;
        profiles.clear();
        joined.clear();
        attributes.clear();
        conversations.clear();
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

    /**
     * Unlike the real SDK, which checks userSig with the server and fails on a bad one, this login
     * accepts any userSig and always succeeds.
     */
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

    /**
     * The join message is ignored and the join always succeeds at once, whereas the real SDK sends
     * the request to the server, where a group may refuse it or hold it for approval.
     */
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
        // The priority argument is ignored here; the real SDK uses it to choose which group
        // messages to drop first when traffic is high.
        V2TIMMessage msg = new V2TIMMessage("msg" + (++msgSeq), loginUser);
        if (cb != null) post(() -> cb.onSuccess(msg));
        deliver(() -> forGroupLogin(groupID, msg), l ->
                l.onRecvGroupCustomMessage(msg.getMsgID(), groupID, new V2TIMGroupMemberInfo(msg.getSender()), customData));
        return msg;
    }

    /** Keeps the text in the group's conversation; listeners get it unless the receiving login is its sender. */
    public synchronized String sendGroupTextMessage(String text, String groupID, int priority,
                                                    V2TIMValueCallback<V2TIMMessage> cb) {
        if (!inGroup(groupID)) {
            post(() -> cb.onError(10007, "not a group member"));
            return null;
        }
        V2TIMMessage msg = keep(groupID, text);
        post(() -> cb.onSuccess(msg));
        deliver(() -> forGroupLogin(groupID, msg), l ->
                l.onRecvGroupTextMessage(msg.getMsgID(), groupID, new V2TIMGroupMemberInfo(msg.getSender()), text));
        return msg.getMsgID();
    }

    /** Keeps the text in the conversation of the login user and userID; listeners get it if userID is logged in. */
    public synchronized String sendC2CTextMessage(String text, String userID, V2TIMValueCallback<V2TIMMessage> cb) {
        // There is no login check here, unlike the real SDK, which fails with 6014 when no one is
        // logged in; and the message reaches listeners only when userID is the login user of this
        // same process, not another device.
        V2TIMMessage msg = keep(c2c(loginUser, userID), text);
        post(() -> cb.onSuccess(msg));
        deliver(() -> userID.equals(loginUser), l ->
                l.onRecvC2CTextMessage(msg.getMsgID(), new V2TIMUserInfo(msg.getSender()), text));
        return msg.getMsgID();
    }

    /** The key of the one-to-one conversation of a and b, the same from either side. */
    static Object c2c(String a, String b) {
        return new HashSet<>(Arrays.asList(a, b));
    }

    /** Stores a text message from the login user in the conversation key. */
    private V2TIMMessage keep(Object key, String text) {
        V2TIMMessage msg = new V2TIMMessage("msg" + (++msgSeq), loginUser);
        msg.textElem = new V2TIMTextElem(text);
        conversations.computeIfAbsent(key, k -> new ArrayList<>()).add(msg);
        return msg;
    }

    /** Up to count messages of the conversation key before lastMsg (the newest when null), newest first. */
    synchronized List<V2TIMMessage> history(Object key, int count, V2TIMMessage lastMsg) {
        List<V2TIMMessage> all = conversations.getOrDefault(key, new ArrayList<>());
        int end = lastMsg == null ? all.size() : all.indexOf(lastMsg);
        List<V2TIMMessage> out = new ArrayList<>();
        for (int i = end - 1; i >= Math.max(0, end - count); i--) out.add(all.get(i));
        return out;
    }

    /** A group message is for the login user when they are in the group and did not send it. */
    private boolean forGroupLogin(String groupID, V2TIMMessage msg) {
        return !msg.getSender().equals(loginUser) && joined.contains(groupID);
    }

    /** On the main looper: every listener gets the call if the message is then for the login user. */
    private void deliver(BooleanSupplier forLogin, Consumer<V2TIMSimpleMsgListener> call) {
        post(() -> {
            List<V2TIMSimpleMsgListener> ls;
            synchronized (this) {
                if (!forLogin.getAsBoolean()) return;
                ls = new ArrayList<>(msgListeners);
            }
            ls.forEach(call);
        });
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
