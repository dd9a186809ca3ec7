/*
 * Runs the owner's side of a voice room. It fetches room details by id, builds a seat list sized
 * from the room, joins the room's IM group and renders seats from its attributes. seatList changes
 * in two ways. VoiceRoomController updates it after its own writes, and the initial attribute read
 * and every attribute event refresh it through onSeatAttributes, which also prunes seated
 * applicants and redraws. Custom group messages feed the apply list, the emoji log and the banned
 * set. Seat, user-menu and applicant popups dim the window and show at the bottom.
 */
package com.torteren.secondmoveliveproject.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.UserDataBean;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.VoiceRoomController;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.ui.base.SeatEntity;
import com.torteren.secondmoveliveproject.activity.videolive.RoomAdminAllListActivity;
import com.torteren.secondmoveliveproject.bean.RoomMessageDataBean;
import com.torteren.secondmoveliveproject.bean.RoomUserInfoBean;
import com.torteren.secondmoveliveproject.fragment.IM1V1GiftFragment;
import com.torteren.secondmoveliveproject.utils.minepersonal.UserInfoHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The room owner's voice room. Extra "userRoomId": the room, loaded from APP_VOICE_ROOM_INFO; seats live in the
 * room's IM group attributes, applications (type 13) and emoji (type 3) arrive as room messages.
 */
public class VoiceRoomMasterActivity extends AppCompatActivity {
    /**
     * Values of messageType in room message JSON; onRoomMessage ignores any other type.
     */
    static final int TYPE_EMOJI = 3;
    static final int TYPE_APPLY = 13;
    static final int TYPE_BAN = 15;
    private static final String[] EMOJIS = {"😀", "👍", "🌹"};

    /**
     * Kept in inviteMap under the invitee's IM id; onSeatAttributes drops the entry once that user
     * is seen seated.
     */
    static class SeatInvite {
        String inviteUserId;
        int seatIndex;
    }

    /**
     * Passed by reference to VoiceRoomController, so both sides change the same entries; it stays
     * empty until room info arrives.
     */
    final ArrayList<SeatEntity> seatList = new ArrayList<>();
    /**
     * Taken from the room data, 8 when absent; it sets how many seat entries are created and read.
     */
    int maxSeats;
    /**
     * The room's IM group id. Both listeners compare against it so events for other groups are
     * dropped, and it stays null until enterRoom runs.
     */
    String tengxunCode;
    String userRoomId;
    /**
     * The signed-in user's IM id, used by the controller as the self id.
     */
    String txUserId;
    boolean isAnchor;
    UserDataBean userDataBean;
    RoomUserInfoBean userInfo;
    VoiceRoomController voiceRoomController;
    PopupWindow seatPopup, moreMenuPopup, invitePopup;
    /**
     * Keyed by IM user id; an applicant listed here leaves applyList and this map once seen
     * seated.
     */
    final Map<String, SeatInvite> inviteMap = new HashMap<>();
    /**
     * Pending applications in arrival order, shown by ApplyListAdapter and counted in the badge.
     */
    final List<RoomMessageDataBean.MessageDataBean> applyList = new ArrayList<>();
    TextView tv_textPMNum;
    IM1V1GiftFragment giftFragment;
    private ApplyListAdapter applyAdapter;
    private View menuView;
    /**
     * User ids as strings, filled by updateMuteState and by type-15 messages and read to set the
     * menu's ban label.
     */
    private final Set<String> banned = new HashSet<>();
    private final Gson gson = new Gson();
    private TextView tvMessages;
    private GridLayout seatGrid;

    private final V2TIMGroupListener groupListener = new V2TIMGroupListener() {
        @Override
        public void onGroupAttributeChanged(String groupID, Map<String, String> attrs) {
            // Added only after tengxunCode is set in enterRoom, so the comparison always has a
            // value.
            if (groupID.equals(tengxunCode)) onSeatAttributes(attrs);
        }
    };
    private final V2TIMSimpleMsgListener msgListener = new V2TIMSimpleMsgListener() {
        @Override
        public void onRecvGroupCustomMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, byte[] data) {
            // Decoded as UTF-8, the same charset sendRoomMessage encodes with.
            if (groupID.equals(tengxunCode)) onRoomMessage(new String(data, StandardCharsets.UTF_8));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_room_master);
        tv_textPMNum = findViewById(R.id.tv_textPMNum);
        tvMessages = findViewById(R.id.tv_messages);
        seatGrid = findViewById(R.id.gl_seats);
        findViewById(R.id.tv_apply).setOnClickListener(v -> showApplyList());
        LinearLayout emojiRow = findViewById(R.id.ll_emoji);
        // One clickable label per emoji; each lambda captures its own loop value, so each label
        // sends its own emoji.
        for (String emoji : EMOJIS) {
            TextView tv = new TextView(this);
            tv.setText(emoji);
            tv.setTextSize(24);
            tv.setPadding(12, 0, 12, 0);
            tv.setOnClickListener(v -> sendEmoji(emoji));
            emojiRow.addView(tv);
        }
        // A stored user is required here, since its IM id and profile fields are read right away.
        userDataBean = UserInfoHelper.getUserDataBean(this);
        txUserId = userDataBean.tengxuncode;
        userRoomId = getIntent().getStringExtra("userRoomId");
        // Lets onPickSeat receive picks from the admin list; onDestroy unregisters.
        EventBus.getDefault().register(this);
        EasyHttp.post(BaseNetWorkAllApi.APP_VOICE_ROOM_INFO).params("roomId", userRoomId).accessToken(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String body) {
                        try {
                            JSONObject json = new JSONObject(body);
                            // A nonzero code shows the server message and the room is never
                            // entered: no seats, no controller, no group join.
                            if (json.getInt("code") != 0) {
                                ToastUtils.showShort(json.optString("msg"));
                                return;
                            }
                            enterRoom(json.getJSONObject("data"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.showShort(e.getMessage());
                    }
                });
    }

    /**
     * Order matters: seatList and the controller must exist before the listeners are added,
     * because either listener leads to onSeatAttributes, which uses both.
     */
    private void enterRoom(JSONObject room) {
        ((TextView) findViewById(R.id.tv_roomTitle)).setText(room.optString("title"));
        tengxunCode = room.optString("tengxunCode");
        maxSeats = room.optInt("maxSeats", 8);
        // Compares the room's numeric userId with the signed-in user's id; a missing userId reads
        // as 0.
        isAnchor = room.optInt("userId") == userDataBean.userId;
        // Creates maxSeats empty entries, whose count fixes the keys updateSeats reads; 8 seats,
        // for example, read seat0 to seat7.
        for (int i = 0; i < maxSeats; i++) seatList.add(new SeatEntity());
        voiceRoomController = new VoiceRoomController(tengxunCode, txUserId, seatList);
        renderSeats();
        V2TIMManager im = V2TIMManager.getInstance();
        im.addGroupListener(groupListener);
        im.addSimpleMsgListener(msgListener);
        if (!txUserId.equals(im.getLoginUser())) im.login(txUserId, "", null);
        im.joinGroup(tengxunCode, "", new V2TIMCallback() {
            @Override
            public void onSuccess() {
                // Reads the group's attributes once after joining so seats already taken show up.
                // A failure is ignored, and seats stay empty until the next attribute event.
                V2TIMManager.getGroupManager().getGroupAttributes(tengxunCode, null, new V2TIMValueCallback<Map<String, String>>() {
                    @Override
                    public void onSuccess(Map<String, String> attrs) {
                        onSeatAttributes(attrs);
                    }

                    @Override
                    public void onError(int code, String desc) {
                    }
                });
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtils.showShort("进入房间失败");
            }
        });
    }

    /**
     * Runs for the first attribute read and for every change event.
     */
    private void onSeatAttributes(Map<String, String> attrs) {
        voiceRoomController.updateSeats(attrs);
        // an accepted applicant leaves the list once they sit on a seat
        for (Iterator<RoomMessageDataBean.MessageDataBean> it = applyList.iterator(); it.hasNext(); ) {
            String id = it.next().getTXuserId();
            // Only applicants with an invite entry are checked; others stay listed even when
            // seated.
            if (!inviteMap.containsKey(id)) continue;
            for (SeatEntity seat : seatList) {
                // Uses seatList as just refreshed; with an invite for u1 and u1 on seat 3, for
                // example, u1 leaves both applyList and inviteMap.
                if (seat.isUsed && seat.userId.equals(id)) {
                    // Removal goes through the iterator so the list can shrink during the loop.
                    it.remove();
                    inviteMap.remove(id);
                    break;
                }
            }
        }
        updateApplyBadge();
        renderSeats();
    }

    private void renderSeats() {
        // Rebuilt from scratch each call: one label per seat numbered from 1, showing the
        // occupant's IM id when taken, with an extra line when muted.
        seatGrid.removeAllViews();
        for (int i = 0; i < seatList.size(); i++) {
            SeatEntity seat = seatList.get(i);
            TextView tv = new TextView(this);
            tv.setText((i + 1) + "号麦\n" + (seat.isUsed ? seat.userId : "空") + (seat.isMute ? "\n(禁麦)" : ""));
            tv.setTextColor(0xFFFFFFFF);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(8, 16, 8, 16);
            // Copied into an effectively final local so the click lambda can capture this seat's
            // index.
            int index = i;
            tv.setOnClickListener(v -> showSeatPopup(index));
            seatGrid.addView(tv);
        }
    }

    void showSeatPopup(int seatIndex) {
        SeatEntity seat = seatList.get(seatIndex);
        View view = getLayoutInflater().inflate(R.layout.popup_voice_seat, null);
        TextView user = view.findViewById(R.id.tv_seatUser);
        // The occupant entry shows only for a taken seat; its click closes the popup and loads
        // that user's menu.
        user.setVisibility(seat.isUsed ? View.VISIBLE : View.GONE);
        user.setOnClickListener(v -> {
            seatPopup.dismiss();
            // seat is the entry from when the popup opened, but updates change entries in place,
            // so this reads the userId current at click time.
            loadUserMenu(seat.userId);
        });
        view.findViewById(R.id.tv_seatTake).setOnClickListener(new SeatClickListener(this, seatIndex));
        view.findViewById(R.id.tv_seatPick).setOnClickListener(new AdminListClickListener(this, seatIndex));
        TextView mute = view.findViewById(R.id.tv_seatMute);
        mute.setText(seat.isMute ? "解除禁麦" : "禁麦");
        // The listener gets the mute state from when the popup opened, the same value that set the
        // label.
        mute.setOnClickListener(new MuteClickListener(this, seat.isMute, seatIndex));
        view.findViewById(R.id.tv_seatCancel).setOnClickListener(new DismissClickListener(this));
        seatPopup = newPopup(view);
        seatPopup.setOnDismissListener(new WindowDismissListener(this));
        showDimmed(seatPopup);
    }

    private PopupWindow newPopup(View view) {
        return new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    private void showDimmed(PopupWindow popup) {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Half alpha dims the whole activity window while the popup shows at the bottom of
        // ll_root.
        attributes.alpha = 0.5f;
        getWindow().setAttributes(attributes);
        popup.showAtLocation((View) findViewById(R.id.ll_root), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Looks a user up by IM id and opens the user menu; a nonzero code or a request error only
     * shows a toast.
     */
    void loadUserMenu(String tengxuncode) {
        EasyHttp.post(BaseNetWorkAllApi.APP_VOICE_ROOM_USER).params("tengxuncode", tengxuncode).accessToken(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String body) {
                        RoomUserInfoBean bean = gson.fromJson(body, RoomUserInfoBean.class);
                        if (bean.getCode() != 0) {
                            ToastUtils.showShort(bean.getMsg());
                            return;
                        }
                        userInfo = bean;
                        // Ban state comes from the local banned set, keyed by the numeric id as a
                        // string: 2 when listed, 1 otherwise, replacing the value the server sent.
                        bean.getData().setIsjinyan(banned.contains("" + bean.getData().getId()) ? 2 : 1);
                        showUserMenu();
                    }

                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.showShort(e.getMessage());
                    }
                });
    }

    private void showUserMenu() {
        // Kept in a field because refreshMenu relabels this view after follow and ban changes.
        menuView = getLayoutInflater().inflate(R.layout.popup_voice_user_menu, null);
        ((TextView) menuView.findViewById(R.id.tv_menuName)).setText(userInfo.getData().getNick());
        menuView.findViewById(R.id.tv_menuProfile).setOnClickListener(new PersonalDetailsClickListener(this));
        menuView.findViewById(R.id.tv_menuChat).setOnClickListener(new ChatClickListener(this));
        menuView.findViewById(R.id.tv_menuFollow).setOnClickListener(new FollowClickListener(this));
        menuView.findViewById(R.id.tv_menuGift).setOnClickListener(new GiftClickListener(this));
        menuView.findViewById(R.id.tv_menuReport).setOnClickListener(new ReportClickListener(this));
        menuView.findViewById(R.id.tv_menuBan).setOnClickListener(new MuteSendClickListener(this));
        refreshMenu();
        moreMenuPopup = newPopup(menuView);
        moreMenuPopup.setOnDismissListener(new PopupDismissListener(this));
        showDimmed(moreMenuPopup);
    }

    /**
     * Labels follow userInfo: guanzhuState 1 shows the unfollow text, and isjinyan 2 shows the
     * unban text.
     */
    private void refreshMenu() {
        RoomUserInfoBean.DataBean data = userInfo.getData();
        ((TextView) menuView.findViewById(R.id.tv_menuFollow)).setText(data.getGuanzhuState() == 1 ? "取消关注" : "关注");
        ((TextView) menuView.findViewById(R.id.tv_menuBan)).setText(data.getIsjinyan() == 2 ? "解除禁言" : "禁言");
    }

    /** state "1" follows, "2" unfollows (APP_appguanzhuandfensi leixing). */
    void changeFollowState(String userId, String state) {
        EasyHttp.post(BaseNetWorkAllApi.APP_appguanzhuandfensi).params("userid", userId).params("leixing", state)
                .accessToken(true).timeStamp(true).execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String body) {
                        try {
                            JSONObject json = new JSONObject(body);
                            if (json.getInt("code") == 0) {
                                // On code 0 the local state follows the request, "1" giving
                                // guanzhuState 1 and anything else 2, and the labels refresh
                                // without a refetch.
                                userInfo.getData().setGuanzhuState("1".equals(state) ? 1 : 2);
                                refreshMenu();
                            } else {
                                ToastUtils.showShort(json.optString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.showShort(e.getMessage());
                    }
                });
    }

    /** After the type-15 room message went out: 2 = banned, 1 = may speak again. */
    void updateMuteState(int isjinyan) {
        // Updates both the shown user and the banned set, so reopening the menu for this user
        // keeps the same state.
        userInfo.getData().setIsjinyan(isjinyan);
        String id = "" + userInfo.getData().getId();
        if (isjinyan == 2) banned.add(id);
        else banned.remove(id);
        refreshMenu();
    }

    /**
     * The message carries sender nick, avatar, app user id and IM id; EmojiSendCallback receives
     * the same bean that was sent.
     */
    private void sendEmoji(String emoji) {
        RoomMessageDataBean.MessageDataBean bean = new RoomMessageDataBean.MessageDataBean();
        bean.setMessage(emoji);
        bean.setMessageType(TYPE_EMOJI);
        bean.setName(userDataBean.nick);
        bean.setPic(userDataBean.pic);
        bean.setUserid("" + userDataBean.userId);
        bean.setTXuserId(txUserId);
        voiceRoomController.sendRoomMessage(gson.toJson(bean), new EmojiSendCallback(this, bean));
    }

    void onEmojiMessageSent(RoomMessageDataBean.MessageDataBean bean) {
        // Appends one "name：message" line to the running log.
        tvMessages.append(bean.getName() + "：" + bean.getMessage() + "\n");
    }

    private void onRoomMessage(String json) {
        RoomMessageDataBean.MessageDataBean bean = gson.fromJson(json, RoomMessageDataBean.MessageDataBean.class);
        // Types other than 3, 13 and 15 are dropped without effect.
        if (bean.getMessageType() == TYPE_APPLY) {
            applyList.add(bean);
            updateApplyBadge();
        } else if (bean.getMessageType() == TYPE_EMOJI) {
            onEmojiMessageSent(bean);
        } else if (bean.getMessageType() == TYPE_BAN) {
            // For type 15 the maiId field carries the state: "2" adds the id held in message to
            // banned, anything else removes it.
            if ("2".equals(bean.getMaiId())) banned.add(bean.getMessage());
            else banned.remove(bean.getMessage());
        }
    }

    private void updateApplyBadge() {
        // The badge is hidden at zero, and its text is always the current count; the last opened
        // apply list is refreshed too.
        tv_textPMNum.setVisibility(applyList.isEmpty() ? View.GONE : View.VISIBLE);
        tv_textPMNum.setText("" + applyList.size());
        if (applyAdapter != null) applyAdapter.notifyDataSetChanged();
    }

    private void showApplyList() {
        View view = getLayoutInflater().inflate(R.layout.popup_voice_apply_list, null);
        RecyclerView rv = view.findViewById(R.id.rv_apply);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // A new adapter each time over the same applyList, so updateApplyBadge refreshes whichever
        // adapter was made last.
        applyAdapter = new ApplyListAdapter(this, this, applyList);
        rv.setAdapter(applyAdapter);
        invitePopup = newPopup(view);
        invitePopup.setOnDismissListener(new PopupDismissListener(this));
        showDimmed(invitePopup);
    }

    /** A user picked in RoomAdminAllListActivity goes onto the seat. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPickSeat(RoomAdminAllListActivity.PickEvent event) {
        // Uses the event's seat index and user id; the controller refuses a taken seat or an
        // already seated user with code -1.
        voiceRoomController.pickSeat(event.seatIndex, event.userId, new SeatUpCallback(this));
    }

    @Override
    protected void onDestroy() {
        // Undoes the registrations from onCreate and enterRoom; the group is quit only if room
        // info had set tengxunCode.
        EventBus.getDefault().unregister(this);
        V2TIMManager im = V2TIMManager.getInstance();
        im.removeGroupListener(groupListener);
        im.removeSimpleMsgListener(msgListener);
        if (tengxunCode != null) im.quitGroup(tengxunCode, null);
        super.onDestroy();
    }
}
