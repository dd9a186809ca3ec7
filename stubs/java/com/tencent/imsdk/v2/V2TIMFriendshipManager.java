// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): the login user's friend list and blacklist, held in
// memory; callbacks on the main looper.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class V2TIMFriendshipManager {
    private final Set<String> blackList = new HashSet<>();
    private final Set<String> friends = new HashSet<>();
    private final Set<String> friendOf = new HashSet<>();

    /** Stand-in only: users the login user has blocked, has as friend, or is a friend of. */
    public synchronized void setRelations(List<String> black, List<String> myFriends, List<String> theirFriends) {
        blackList.clear();
        blackList.addAll(black);
        friends.clear();
        friends.addAll(myFriends);
        friendOf.clear();
        friendOf.addAll(theirFriends);
    }

    public synchronized void getBlackList(V2TIMValueCallback<List<V2TIMFriendInfo>> cb) {
        List<V2TIMFriendInfo> out = new ArrayList<>();
        for (String id : blackList) out.add(new V2TIMFriendInfo(id));
        V2TIMManager.post(() -> cb.onSuccess(out));
    }

    public synchronized void checkFriend(List<String> userIDList, int checkType, V2TIMValueCallback<List<V2TIMFriendCheckResult>> cb) {
        List<V2TIMFriendCheckResult> out = new ArrayList<>();
        for (String id : userIDList) {
            int type = (friends.contains(id) ? V2TIMFriendCheckResult.V2TIM_FRIEND_RELATION_TYPE_IN_MY_FRIEND_LIST
                    : V2TIMFriendCheckResult.V2TIM_FRIEND_RELATION_TYPE_NONE)
                    | (checkType == V2TIMFriendInfo.V2TIM_FRIEND_TYPE_BOTH && friendOf.contains(id)
                    ? V2TIMFriendCheckResult.V2TIM_FRIEND_RELATION_TYPE_IN_OTHER_FRIEND_LIST
                    : V2TIMFriendCheckResult.V2TIM_FRIEND_RELATION_TYPE_NONE);
            out.add(new V2TIMFriendCheckResult(id, type));
        }
        V2TIMManager.post(() -> cb.onSuccess(out));
    }
}
