/*
 * Covers joining, paying for, quitting and editing the notice of the backend's seeded groups as
 * user 1001, and opening red packets. join() opens GroupJoinActivity with the extras the circle
 * list passes. member() and the group_orders table check what reached the backend. groupInfo() and
 * pack() call the view models directly and read their LiveData after idle(). Toasts are read from
 * ShadowToast, and awaitToast() also waits for one raised off the main thread.
 */
package com.torteren.secondmoveliveproject.activity.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.by.im.ui.RedPackDetailActivity;
import com.google.gson.JsonObject;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.torteren.secondmoveliveproject.AppTest;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.TXKit.chat.ChatActivity;
import com.torteren.secondmoveliveproject.bean.RedPackInfoBean;
import com.torteren.secondmoveliveproject.bean.WxPayEvent;
import com.torteren.secondmoveliveproject.bean.group.GroupInfoBean;
import com.torteren.secondmoveliveproject.dialog.RedPackOpenDialog;
import com.torteren.secondmoveliveproject.viewmodel.GroupNoticeViewModel;
import com.torteren.secondmoveliveproject.viewmodel.RedPackViewModel;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

public class GroupTest extends AppTest {
    /** GroupJoinActivity as CreateCircleAdapter starts it (circle_id = shortId), plus the circle screen's extras. */
    private GroupJoinActivity join(String shortId, boolean fromCircle) {
        // circle_from true gives the circle-screen view, which shows quit instead of enter;
        // circle_role is always 1 here.
        Intent i = new Intent(app, GroupJoinActivity.class).putExtra("circle_id", shortId)
                .putExtra("circle_from", fromCircle).putExtra("circle_role", 1);
        GroupJoinActivity a = Robolectric.buildActivity(GroupJoinActivity.class, i).setup().get();
        idle();
        return a;
    }

    private static int rows(AppCompatActivity a, int id) {
        return ((RecyclerView) a.findViewById(id)).getAdapter().getItemCount();
    }

    private boolean member(int groupId) {
        for (JsonObject m : backend.store.table("circle_members")) {
            // A membership row pairs groupId with userId, and 1001 is the seed user that AppTest
            // signs in.
            if (m.get("groupId").getAsInt() == groupId && m.get("userId").getAsInt() == 1001) return true;
        }
        return false;
    }

    /** Runs the main looper until a toast shows (the Alipay answer comes from a worker thread). */
    private String awaitToast() throws InterruptedException {
        // Up to 400 rounds of idle() plus a 5 ms sleep, at least two seconds, until any toast
        // shows; the result is null if none does.
        for (int i = 0; i < 400 && ShadowToast.getTextOfLatestToast() == null; i++) {
            idle();
            Thread.sleep(5);
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** The next started activity of that class (earlier ones, like the main screen after sign-in, are skipped). */
    private Intent started(Class<?> cls) {
        Intent i;
        // Skips earlier intents such as the sign-in's MainActivity; the assertion message names
        // the class if none matches.
        do i = shadowOf(app).getNextStartedActivity(); while (i != null && !cls.getName().equals(i.getComponent().getClassName()));
        assertNotNull(cls.getName(), i);
        return i;
    }

    // G1: preview of a free group, free join, then the member goes straight to the group chat
    @Test
    public void freeJoinThenOpensGroupChat() {
        // Short id 880501 is the backend's group 501, which member(501) checks.
        GroupJoinActivity a = join("880501", false);
        assertEquals("夜聊小店", text(a, R.id.tv_title));
        assertEquals("ID: 880501", text(a, R.id.tv_circle_id));
        assertEquals(View.GONE, a.findViewById(R.id.ll_pay).getVisibility());
        assertEquals(1, rows(a, R.id.rv_user)); // only the online member
        assertEquals(1, rows(a, R.id.rv_sign));
        assertEquals("50", text(a, R.id.tv_prize_pool)); // woman's prize pool
        assertEquals("发布图文帖子", text(a, R.id.tv_model));

        a.findViewById(R.id.tv_save).performClick();
        idle();
        assertEquals("已申请加入店铺", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        assertTrue(member(501));

        GroupJoinActivity again = join("880501", false);
        // Reopened by a member, the join page finishes at once and starts the group chat instead.
        assertTrue(again.isFinishing());
        Intent chat = started(ChatActivity.class);
        assertEquals("夜聊小店", chat.getStringExtra("chatName"));
        // chatType 2 is the group chat type, the same one VoiceRoomTest uses to open a group chat.
        assertEquals(2, chat.getIntExtra("chatType", 0));
    }

    // G1: paid join with WeChat, then with Alipay: each pays the chosen way and ends unpaid on the join page
    @Test
    public void paidJoinEndsUnpaid() throws InterruptedException {
        GroupJoinActivity a = join("880502", false);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_pay).getVisibility());
        assertEquals("10", text(a, R.id.tv_price)); // woman's price

        a.findViewById(R.id.tv_save).performClick(); // WeChat is preselected; WeChat is not installed here
        idle();
        assertEquals(1, backend.store.find("group_orders", "type", 1).get("groupId").getAsInt() / 502);
        // The type-1 order reaches the backend, and the page shows no toast.
        assertNull(ShadowToast.getTextOfLatestToast());

        // Choosing the other method makes the next save create an order of type 2.
        a.findViewById(R.id.ll_zfb).performClick();
        a.findViewById(R.id.tv_save).performClick();
        idle();
        assertNotNull(backend.store.find("group_orders", "type", 2));
        // The pay result arrives on a worker thread, so awaitToast() waits for it; an unpaid
        // result leaves the page open and the user outside the group.
        assertEquals("支付失败", awaitToast()); // the billing stand-in answers unpaid
        assertFalse(a.isFinishing());
        assertFalse(member(502));
    }

    // each re-fetch of the group (here after a WeChat pay result) shows the online members once
    @Test
    public void refetchKeepsMemberGridSingle() {
        GroupJoinActivity a = join("880501", false);
        // A pay result on the event bus makes the page fetch the group again; the grid must still
        // have one row afterwards, not a doubled one.
        EventBus.getDefault().post(new WxPayEvent(true));
        idle();
        assertEquals(1, rows(a, R.id.rv_user));
    }

    // quit from the circle screen: a member leaves, the owner is refused
    @Test
    public void quitGroup() {
        GroupJoinActivity a = join("880504", true);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_quit).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.cl_enter).getVisibility());
        a.findViewById(R.id.ll_quit).performClick();
        idle();
        assertEquals("已退出店铺", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        assertFalse(member(504));

        // Group 503 belongs to user 1001, so quitting it is refused and the page stays open.
        GroupJoinActivity own = join("880503", true);
        own.findViewById(R.id.ll_quit).performClick();
        idle();
        assertEquals("群主不能退出店铺", ShadowToast.getTextOfLatestToast());
        assertFalse(own.isFinishing());
    }

    private GroupInfoBean groupInfo(String shortId) {
        GroupNoticeViewModel vm = new GroupNoticeViewModel();
        vm.getGroupInfo(shortId);
        idle();
        // data is cast from the LiveData value, so a missing value would throw here.
        return (GroupInfoBean) vm.getGroupInfoData().getValue().data;
    }

    private GroupNoticeActivity notice(String shortId, String title, String content) {
        // The fetched GroupInfoBean is passed as the data extra that the notice screen reads.
        Intent i = new Intent(app, GroupNoticeActivity.class).putExtra("data", groupInfo(shortId));
        GroupNoticeActivity a = Robolectric.buildActivity(GroupNoticeActivity.class, i).setup().get();
        ((TextView) a.findViewById(R.id.et_title)).setText(title);
        ((TextView) a.findViewById(R.id.et_content)).setText(content);
        a.findViewById(R.id.tv_save).performClick();
        idle();
        return a;
    }

    // G2: the owner saves the notice and a reload shows it; anyone else is refused
    @Test
    public void noticeSavedAndShownOnReload() {
        Intent i = new Intent(app, GroupNoticeActivity.class).putExtra("data", groupInfo("880503"));
        GroupNoticeActivity shown = Robolectric.buildActivity(GroupNoticeActivity.class, i).setup().get();
        // The seeded notice title shows before any edit.
        assertEquals("旧公告", text(shown, R.id.et_title));

        GroupNoticeActivity a = notice("880503", " 新公告 ", "周六聚会");
        assertEquals("公告更新成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        // The saved title comes back trimmed, and each check fetches the group again from the
        // backend.
        assertEquals("新公告", groupInfo("880503").getNoticeTitle());
        assertEquals("周六聚会", groupInfo("880503").getNoticeContent());

        // Group 501 is not owned by user 1001, so saving its notice is refused and the page stays
        // open.
        GroupNoticeActivity other = notice("880501", "x", "y");
        assertEquals("只有群主可以修改公告", ShadowToast.getTextOfLatestToast());
        assertFalse(other.isFinishing());
    }

    private RedPackInfoBean pack(int id) {
        RedPackViewModel vm = new RedPackViewModel();
        HashMap<String, Object> p = new HashMap<>();
        p.put("userId", 1001);
        // The chat screen's params: the user and the packet id, which the view model sends as a
        // JSON body.
        p.put("packetsId", id);
        vm.fetchRedPackInfo(p);
        idle();
        return vm.getRedPackInfoResult().getValue().data;
    }

    /** The dialog on the group chat screen, for a chat row holding msg; tv_open tapped. */
    private RedPackOpenDialog open(AppCompatActivity chat, RedPackInfoBean bean, V2TIMMessage msg) {
        // The dialog is built on a ChatActivity and given a TUIMessageBean around msg, so whatever
        // it records about the packet lands in msg's custom data.
        RedPackOpenDialog d = new RedPackOpenDialog(chat, bean);
        TUIMessageBean row = new TUIMessageBean();
        row.setCommonAttribute(msg);
        d.setTuiMessage(row);
        d.dialog.show();
        // Tapping open sends the open request, and idle() waits for its answer.
        d.dialog.findViewById(R.id.tv_open).performClick();
        idle();
        return d;
    }

    // G3: open a red packet, see its detail, and a second open is refused with "已领取"
    @Test
    public void openRedPackThenAlreadyTaken() {
        AppCompatActivity chat = Robolectric.buildActivity(ChatActivity.class).setup().get();
        V2TIMMessage msg = new V2TIMMessage();
        RedPackOpenDialog d = open(chat, pack(601), msg);
        // The toast reports the 5 diamonds gained.
        assertEquals("获取5钻石", ShadowToast.getTextOfLatestToast());
        assertEquals("{\"state\":2}", msg.getCloudCustomData());
        assertFalse(d.dialog.isShowing());
        Intent detail = started(RedPackDetailActivity.class);
        // The detail screen receives the bean marked as taken, with isGet 2.
        assertEquals(2, ((RedPackInfoBean) detail.getSerializableExtra("data")).isGet());

        // Fetched again, the packet reads as taken, so the second open is refused, the dialog
        // stays open and the detail link shows.
        RedPackInfoBean taken = pack(601);
        RedPackOpenDialog second = open(chat, taken, new V2TIMMessage());
        assertEquals("已领取", ShadowToast.getTextOfLatestToast());
        assertTrue(second.dialog.isShowing());
        assertEquals(View.VISIBLE, second.dialog.findViewById(R.id.tv_detail).getVisibility());
    }

    // a packet that waits for the sender's confirmation: state 3 kept locally, then "等待确认中"
    @Test
    public void redPackAwaitingConfirmation() {
        AppCompatActivity chat = Robolectric.buildActivity(ChatActivity.class).setup().get();
        V2TIMMessage msg = new V2TIMMessage();
        open(chat, pack(602), msg);
        // Packet 602 waits for the sender's confirmation, so state 3 goes to the local custom data
        // only, and a later open shows the waiting toast.
        assertEquals("{\"state\":3}", msg.getLocalCustomData());
        open(chat, pack(602), new V2TIMMessage());
        assertEquals("等待确认中", ShadowToast.getTextOfLatestToast());
    }
}
