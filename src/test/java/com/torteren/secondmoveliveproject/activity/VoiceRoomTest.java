/*
 * Drives VoiceRoomMasterActivity as the signed-in master im1001, together with its seat, user-menu
 * and application popups and the chat and gift screens they lead to. Seats and room messages come
 * from the IM manager's group attributes and custom messages. occupy() and sendAs() log in as
 * another member to write them and then switch back, and idle() lets the room pick up the change.
 * Each test starts from a reset IM manager and backend, and every room opened through open() is
 * destroyed afterwards.
 */
package com.torteren.secondmoveliveproject.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.tencent.imsdk.v2.V2TIMManager;
import com.torteren.secondmoveliveproject.AppTest;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.TXKit.chat.ChatActivity;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.model.entity.SeatInfo;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.model.impl.room.SeatAttributeUtil;
import com.torteren.secondmoveliveproject.activity.dongtai.ReportActivity;
import com.torteren.secondmoveliveproject.activity.videolive.RoomAdminAllListActivity;
import com.torteren.secondmoveliveproject.fragment.IM1V1GiftFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class VoiceRoomTest extends AppTest {
    /**
     * These are the IM groups of backend rooms 1 and 2: open("1") enters ROOM1 and open("2")
     * enters ROOM2.
     */
    private static final String ROOM1 = "voice_room_1", ROOM2 = "voice_room_2";

    @Before
    public void freshIm() {
        // The IM manager is a singleton shared by every test, so it is reset before each one.
        V2TIMManager.getInstance().reset();
    }

    /** Rooms leave the event bus after each test. */
    @After
    public void closeRooms() {
        // Every controller that open() recorded is destroyed, including rooms of a test that
        // failed.
        for (ActivityController<VoiceRoomMasterActivity> c : rooms) c.destroy();
    }

    private final List<ActivityController<VoiceRoomMasterActivity>> rooms = new ArrayList<>();

    private VoiceRoomMasterActivity open(String roomId) {
        // The room id travels as the userRoomId extra; setup() runs create, start and resume, and
        // idle() then waits for the room's requests.
        ActivityController<VoiceRoomMasterActivity> c = Robolectric.buildActivity(VoiceRoomMasterActivity.class,
                new Intent(app, VoiceRoomMasterActivity.class).putExtra("userRoomId", roomId)).setup();
        rooms.add(c);
        idle();
        return c.get();
    }

    /** Another member (or the master before entering) writes a seat. */
    private void occupy(String group, int seat, String user) {
        V2TIMManager im = V2TIMManager.getInstance();
        String was = im.getLoginUser();
        // Logging in as user makes the join and the attribute write count as that member's own.
        im.login(user, "", null);
        im.joinGroup(group, "", null);
        SeatInfo info = new SeatInfo();
        info.status = 1;
        info.user = user;
        // Status 1 with a user marks the seat taken, in the attributes SeatAttributeUtil builds
        // for that seat index.
        V2TIMManager.getGroupManager().setGroupAttributes(group, SeatAttributeUtil.buildSeatAttributes(seat, info), null);
        // was is null when nobody is logged in yet, as before the master opens a room; then user
        // stays logged in.
        if (was != null) im.login(was, "", null);
        idle();
    }

    /** A room message from another member. */
    private void sendAs(String user, String group, String json) {
        V2TIMManager im = V2TIMManager.getInstance();
        im.login(user, "", null);
        im.sendGroupCustomMessage(json.getBytes(StandardCharsets.UTF_8), group, 2, null);
        // Unlike occupy(), this always returns to im1001, the seed user's IM id, whoever was
        // logged in before.
        im.login("im1001", "", null);
        idle();
    }

    private View seat(VoiceRoomMasterActivity a, int i) {
        return ((GridLayout) a.findViewById(R.id.gl_seats)).getChildAt(i);
    }

    private void tap(PopupWindow p, int id) {
        // Every tap is followed by idle(), since popup actions may send a request or an IM call.
        p.getContentView().findViewById(id).performClick();
        idle();
    }

    private String text(PopupWindow p, int id) {
        return ((TextView) p.getContentView().findViewById(id)).getText().toString();
    }

    /** Text of the latest toast; utilcodex's toasts carry it in their own view. */
    private String toast() {
        // idle() runs first, so a toast raised by a callback still queued on the main looper is
        // shown before it is read.
        idle();
        Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        View v = t.getView();
        if (v == null) return ShadowToast.getTextOfLatestToast();
        // With a custom view, the text sits in the view itself or in its android.R.id.message
        // child; a view with neither makes this throw.
        TextView tv = v instanceof TextView ? (TextView) v : v.findViewById(android.R.id.message);
        return tv.getText().toString();
    }

    private Intent nextStarted() {
        // This reads from the application's shadow, so activities started from popups or from
        // other activities are all seen, in start order.
        return shadowOf(app).getNextStartedActivity();
    }

    // V1: the room opens from the backend's room, enters its IM group and shows its seats
    @Test
    public void roomShowsSeatsFromGroupAttributes() {
        // Seat 2 is written before the room opens, so the room must read it from the group's
        // attributes on entry.
        occupy(ROOM1, 2, "im1002");
        VoiceRoomMasterActivity a = open("1");
        assertEquals("小鹿的深夜电台", ((TextView) a.findViewById(R.id.tv_roomTitle)).getText().toString());
        // Room 1 has eight seats, one grid child per seat; each seat view is a TextView whose text
        // includes the occupant's id.
        assertEquals(8, ((GridLayout) a.findViewById(R.id.gl_seats)).getChildCount());
        assertTrue(((TextView) seat(a, 2)).getText().toString().contains("im1002"));
        assertTrue(a.isAnchor);
    }

    // V2: take an empty seat; the window dims while the seat popup shows and comes back after
    @Test
    public void takeEmptySeat() {
        VoiceRoomMasterActivity a = open("1");
        seat(a, 0).performClick();
        assertTrue(a.seatPopup.isShowing());
        // The seat popup dims the window to half alpha, and dismissing it must restore full alpha.
        assertEquals(0.5f, a.getWindow().getAttributes().alpha, 0.01);
        tap(a.seatPopup, R.id.tv_seatTake);
        assertFalse(a.seatPopup.isShowing());
        assertEquals(1f, a.getWindow().getAttributes().alpha, 0.01);
        // The seat is taken as im1001, the signed-in master.
        assertTrue(a.seatList.get(0).isUsed);
        assertEquals("im1001", a.seatList.get(0).userId);
    }

    @Test
    public void occupiedSeatIsRefused() {
        occupy(ROOM1, 1, "im1002");
        VoiceRoomMasterActivity a = open("1");
        seat(a, 1).performClick();
        tap(a.seatPopup, R.id.tv_seatTake);
        assertEquals("该麦位已被占用！", toast());
        assertEquals("im1002", a.seatList.get(1).userId);
    }

    @Test
    public void twentySeatRoomLeavesTheOldSeatFirst() {
        // The master already sits on seat 0 of the twenty-seat room before entering.
        occupy(ROOM2, 0, "im1001");
        VoiceRoomMasterActivity a = open("2");
        assertEquals(20, a.seatList.size());
        seat(a, 5).performClick();
        tap(a.seatPopup, R.id.tv_seatTake);
        // Taking seat 5 first frees seat 0, so the master holds only one seat.
        assertFalse(a.seatList.get(0).isUsed);
        assertEquals("im1001", a.seatList.get(5).userId);
        // not seated: leaving fails, the target seat is written empty and entered
        V2TIMManager.getGroupManager().setGroupAttributes(ROOM2, SeatAttributeUtil.buildSeatAttributes(5, new SeatInfo()), null);
        idle();
        seat(a, 7).performClick();
        tap(a.seatPopup, R.id.tv_seatTake);
        assertEquals("im1001", a.seatList.get(7).userId);
    }

    @Test
    public void smallRoomKeepsTheUserOnOneSeat() {
        // In the eight-seat room no move happens: the master stays on seat 0 and seat 3 stays
        // free, unlike in the twenty-seat room.
        occupy(ROOM1, 0, "im1001");
        VoiceRoomMasterActivity a = open("1");
        seat(a, 3).performClick();
        tap(a.seatPopup, R.id.tv_seatTake);
        assertTrue(a.seatList.get(0).isUsed);
        assertFalse(a.seatList.get(3).isUsed);
    }

    @Test
    public void muteAndCancelInSeatPopup() {
        VoiceRoomMasterActivity a = open("1");
        seat(a, 4).performClick();
        // The mute label follows the seat's state, which is read again each time the popup opens.
        assertEquals("禁麦", text(a.seatPopup, R.id.tv_seatMute));
        tap(a.seatPopup, R.id.tv_seatMute);
        assertTrue(a.seatList.get(4).isMute);
        seat(a, 4).performClick();
        assertEquals("解除禁麦", text(a.seatPopup, R.id.tv_seatMute));
        // Cancel only closes the popup; the mute set earlier stays.
        tap(a.seatPopup, R.id.tv_seatCancel);
        assertFalse(a.seatPopup.isShowing());
        assertTrue(a.seatList.get(4).isMute);
    }

    // V2: put someone on a seat through the admin list
    @Test
    public void pickAdminOntoSeat() {
        // im1003 sits on seat 0, so picking that admin is refused.
        occupy(ROOM1, 0, "im1003");
        VoiceRoomMasterActivity a = open("1");
        seat(a, 3).performClick();
        tap(a.seatPopup, R.id.tv_seatPick);
        Intent intent = nextStarted();
        assertEquals(RoomAdminAllListActivity.class.getName(), intent.getComponent().getClassName());
        // The target seat index travels to the admin list as a string extra.
        assertEquals("3", intent.getStringExtra("positionWheat"));
        RoomAdminAllListActivity list = Robolectric.buildActivity(RoomAdminAllListActivity.class, intent).setup().get();
        idle();
        LinearLayout rows = list.findViewById(R.id.ll_admins);
        // The backend lists two admins: row 0 is im1002 and row 1 is im1003, who is already
        // seated.
        assertEquals(2, rows.getChildCount());
        rows.getChildAt(1).performClick(); // 木木 sits already
        assertEquals("该用户已在麦上", toast());
        rows.getChildAt(0).performClick();
        idle();
        // A successful pick closes the list, and the room sees im1002 on seat 3 through the
        // attribute change.
        assertTrue(list.isFinishing());
        assertEquals("im1002", a.seatList.get(3).userId);
    }

    @Test
    public void pickFailsWhenTheSeatWasTakenMeanwhile() {
        VoiceRoomMasterActivity a = open("1");
        seat(a, 3).performClick();
        tap(a.seatPopup, R.id.tv_seatPick);
        RoomAdminAllListActivity list = Robolectric.buildActivity(RoomAdminAllListActivity.class, nextStarted()).setup().get();
        idle();
        // Seat 3 is taken after the list opened, so the room still holds seat 3 as empty when the
        // pick is tried.
        occupy(ROOM1, 3, "im1003");
        ((LinearLayout) list.findViewById(R.id.ll_admins)).getChildAt(0).performClick();
        assertEquals("抱人上麦失败！", toast());
        assertEquals("im1003", a.seatList.get(3).userId);
    }

    private VoiceRoomMasterActivity menuFor1002() {
        // Opens the user menu for im1002 on seat 2; the callers then act on a.moreMenuPopup.
        occupy(ROOM1, 2, "im1002");
        VoiceRoomMasterActivity a = open("1");
        seat(a, 2).performClick();
        tap(a.seatPopup, R.id.tv_seatUser);
        assertTrue(a.moreMenuPopup.isShowing());
        return a;
    }

    // V3: user menu follow and ban change state
    @Test
    public void userMenuFollowAndBan() {
        VoiceRoomMasterActivity a = menuFor1002();
        assertEquals("阿辰", text(a.moreMenuPopup, R.id.tv_menuName));
        // In the seed data the master already follows im1002, so the first tap unfollows and sets
        // guanzhuState to 2.
        assertEquals("取消关注", text(a.moreMenuPopup, R.id.tv_menuFollow));
        tap(a.moreMenuPopup, R.id.tv_menuFollow);
        assertEquals("关注", text(a.moreMenuPopup, R.id.tv_menuFollow));
        assertEquals(2, a.userInfo.getData().getGuanzhuState());
        tap(a.moreMenuPopup, R.id.tv_menuFollow);
        assertEquals("取消关注", text(a.moreMenuPopup, R.id.tv_menuFollow));

        assertEquals("禁言", text(a.moreMenuPopup, R.id.tv_menuBan));
        tap(a.moreMenuPopup, R.id.tv_menuBan);
        // A successful ban closes the menu and stores isjinyan 2 on the cached user info, which
        // the reopened menu reads.
        assertFalse(a.moreMenuPopup.isShowing());
        assertEquals(2, a.userInfo.getData().getIsjinyan());
        // reopened, the menu still knows the ban
        seat(a, 2).performClick();
        tap(a.seatPopup, R.id.tv_seatUser);
        assertEquals("解除禁言", text(a.moreMenuPopup, R.id.tv_menuBan));
    }

    @Test
    public void banFailsOutsideTheGroup() {
        VoiceRoomMasterActivity a = menuFor1002();
        // Leaving the IM group makes the ban fail; the menu stays open and isjinyan keeps its
        // value 1.
        V2TIMManager.getInstance().quitGroup(ROOM1, null);
        tap(a.moreMenuPopup, R.id.tv_menuBan);
        assertEquals("禁言失败!", toast());
        assertTrue(a.moreMenuPopup.isShowing());
        assertEquals(1, a.userInfo.getData().getIsjinyan());
    }

    @Test
    public void userMenuOpensProfileChatAndReport() {
        VoiceRoomMasterActivity a = menuFor1002();
        tap(a.moreMenuPopup, R.id.tv_menuProfile);
        Intent profile = nextStarted();
        assertEquals(PersonalDetailsActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("1002", profile.getStringExtra("userid"));
        assertEquals("other", profile.getStringExtra("isSelfOrOther"));

        // The menu is reopened through the seat before each of the next actions.
        seat(a, 2).performClick();
        tap(a.seatPopup, R.id.tv_seatUser);
        tap(a.moreMenuPopup, R.id.tv_menuChat);
        assertEquals(ChatActivity.class.getName(), nextStarted().getComponent().getClassName());

        seat(a, 2).performClick();
        tap(a.seatPopup, R.id.tv_seatUser);
        tap(a.moreMenuPopup, R.id.tv_menuReport);
        Intent report = nextStarted();
        assertEquals("1002", report.getStringExtra("JubaoID"));
        ReportActivity r = Robolectric.buildActivity(ReportActivity.class, report).setup().get();
        // An empty report is refused and the report screen stays open.
        r.findViewById(R.id.tv_reportSubmit).performClick();
        assertEquals("请填写举报内容", toast());
        ((TextView) r.findViewById(R.id.et_reportContent)).setText("骚扰");
        r.findViewById(R.id.tv_reportSubmit).performClick();
        idle();
        assertTrue(r.isFinishing());
        // The reports table is empty after the store reset, so index 0 is this report.
        JsonObject row = backend.store.table("reports").get(0);
        assertEquals("1002", row.get("targetId").getAsString());
    }

    private ChatActivity chat(Intent intent) {
        ChatActivity c = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        idle();
        return c;
    }

    private void say(ChatActivity c, String text) {
        ((TextView) c.findViewById(R.id.et_input)).setText(text);
        c.findViewById(R.id.tv_send).performClick();
        idle();
    }

    private List<String> messages(ChatActivity c) {
        ListAdapter rows = ((ListView) c.findViewById(R.id.lv_messages)).getAdapter();
        List<String> out = new ArrayList<>();
        // Each row item is a sender-and-text string built by the chat screen, as the expected
        // lists show.
        for (int i = 0; i < rows.getCount(); i++) out.add((String) rows.getItem(i));
        return out;
    }

    // V3 私聊 (issue 14): two messages to the user, who sees them and replies; a group chat from 我创建的 too
    @Test
    public void privateChatBothWaysAndGroupChat() {
        VoiceRoomMasterActivity a = menuFor1002();
        tap(a.moreMenuPopup, R.id.tv_menuChat);
        ChatActivity mine = chat(nextStarted());
        // An empty message is refused and adds no row.
        say(mine, "");
        assertEquals("请输入内容", toast());
        say(mine, "你好");
        say(mine, "在吗");
        assertEquals(Arrays.asList("im1001：你好", "im1001：在吗"), messages(mine));

        // Signing in as the second seed account switches the IM login to im1002, so the next chat
        // is seen from the other side.
        signIn("13800000002");
        // mine serves only as the context here; the intent startChat starts is picked up by
        // nextStarted().
        ChatActivity.startChat(mine, "im1001", "小鹿");
        ChatActivity theirs = chat(nextStarted());
        assertEquals(Arrays.asList("im1001：你好", "im1001：在吗"), messages(theirs));
        say(theirs, "在的");
        signIn(SEED_PHONE);
        ChatActivity.startChat(theirs, "im1002", "阿辰");
        // Back as the seed user, the conversation has three rows, and the third one is the reply.
        assertEquals("im1002：在的", messages(chat(nextStarted())).get(2));

        // chatType 2 with chatId 7 opens a group chat directly; it starts empty, so only the new
        // message shows.
        ChatActivity group = chat(new Intent(app, ChatActivity.class).putExtra("chatType", 2).putExtra("chatId", "7"));
        say(group, "大家好");
        assertEquals(Collections.singletonList("im1001：大家好"), messages(group));
    }

    // V3: the gift sheet sends a gift paid in diamonds; too few diamonds are refused
    @Test
    public void giftSheetSendsGift() {
        VoiceRoomMasterActivity a = menuFor1002();
        tap(a.moreMenuPopup, R.id.tv_menuGift);
        IM1V1GiftFragment gift = a.giftFragment;
        assertNotNull(gift.getDialog());
        LinearLayout rows = gift.getView().findViewById(R.id.ll_gifts);
        rows.getChildAt(2).performClick(); // 跑车 1000 > 520
        idle();
        assertEquals("钻石不足", toast());
        rows.getChildAt(1).performClick(); // 玫瑰 10
        idle();
        assertEquals("赠送成功", toast());
        // The backend charges the sender 520 − 10 = 510 diamonds; the refused gift charged
        // nothing.
        assertEquals("510", backend.store.find("users", "id", 1001).get("diamonds").getAsString());
    }

    private String apply(String tx, String name, int seat) {
        // Builds a room message that the room reads as an application from tx for that seat.
        return "{\"messageType\":13,\"TXuserId\":\"" + tx + "\",\"name\":\"" + name + "\",\"sex\":\"1\",\"maiId\":\"" + seat + "\"}";
    }

    // V4: an application shows in the list with its badge and is accepted onto its seat
    @Test
    public void applicationAcceptedOntoSeat() {
        VoiceRoomMasterActivity a = open("1");
        sendAs("im1002", ROOM1, apply("im1002", "阿辰", 5));
        // The badge counts the pending applications and shows only while there are any.
        assertEquals("1", a.tv_textPMNum.getText().toString());
        assertEquals(View.VISIBLE, a.tv_textPMNum.getVisibility());
        a.findViewById(R.id.tv_apply).performClick();
        RecyclerView rv = a.invitePopup.getContentView().findViewById(R.id.rv_apply);
        // The popup's RecyclerView has no window layout here, so it is measured and laid out by
        // hand to create its row views; measure(0, 0) passes unspecified specs.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 1000);
        View row = rv.getChildAt(0);
        assertEquals("阿辰", ((TextView) row.findViewById(R.id.tv_NamePM)).getText().toString());
        row.findViewById(R.id.tv_consent).performClick();
        idle();
        assertEquals("im1002", a.seatList.get(5).userId);
        assertFalse(a.invitePopup.isShowing());
        // Accepting removes the application, so the list empties and the badge hides.
        assertTrue(a.applyList.isEmpty());
        assertEquals(View.GONE, a.tv_textPMNum.getVisibility());
    }

    @Test
    public void applicationRejectedAndRefusals() {
        occupy(ROOM1, 1, "im1003");
        VoiceRoomMasterActivity a = open("1");
        sendAs("im1002", ROOM1, apply("im1002", "阿辰", 1));
        sendAs("im1003", ROOM1, apply("im1003", "木木", 6));
        a.findViewById(R.id.tv_apply).performClick();
        RecyclerView rv = a.invitePopup.getContentView().findViewById(R.id.rv_apply);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 1000);
        rv.getChildAt(0).findViewById(R.id.tv_consent).performClick(); // seat 1 is taken
        // Seat 1 is already held, so this application is refused and stays in the list.
        assertEquals("这个麦位已经有人了", toast());
        rv.getChildAt(1).findViewById(R.id.tv_consent).performClick(); // 木木 already sits on seat 1
        idle();
        assertEquals("抱人上麦失败！", toast());
        // The failed pick leaves seat 6 empty and both applications pending.
        assertFalse(a.seatList.get(6).isUsed);
        assertEquals("2", a.tv_textPMNum.getText().toString());
        a.findViewById(R.id.tv_apply).performClick();
        rv = a.invitePopup.getContentView().findViewById(R.id.rv_apply);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 1000);
        // Rejecting removes only that row, which leaves im1003's application first.
        rv.getChildAt(0).findViewById(R.id.tv_jujueShang).performClick();
        assertEquals("1", a.tv_textPMNum.getText().toString());
        assertEquals("im1003", a.applyList.get(0).getTXuserId());
    }

    // V5: an emoji goes out as a room message and shows in the room
    @Test
    public void emojiMessageSent() {
        VoiceRoomMasterActivity a = open("1");
        LinearLayout emojis = a.findViewById(R.id.ll_emoji);
        emojis.getChildAt(0).performClick();
        idle();
        // The sent emoji comes back into the room's text, with the sender's nickname before it.
        assertTrue(((TextView) a.findViewById(R.id.tv_messages)).getText().toString().contains("小鹿：😀"));
        // Outside the group the send fails and a failure toast shows.
        V2TIMManager.getInstance().quitGroup(ROOM1, null);
        emojis.getChildAt(1).performClick();
        idle();
        assertEquals("表情发送失败!", toast());
    }
}
