/*
 * Builds each circle adapter and dialog directly on a signed-in main screen, then drives it by
 * clicks. Each test checks what a user would see: row views, toasts, activities that were started,
 * and what reached the listeners. Listener callbacks are collected in order in one shared list,
 * and started activities are read from the main screen's shadow. Follows and settlement state go
 * through the test backend, so those checks read its store or sign in other phone numbers.
 */
package com.torteren.secondmoveliveproject.circle;

import static com.torteren.secondmoveliveproject.circle.CircleListsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torteren.secondmoveliveproject.AppTest;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.MainActivity;
import com.torteren.secondmoveliveproject.activity.PersonalDetailsActivity;
import com.torteren.secondmoveliveproject.activity.circle.CircleCreateActivity;
import com.torteren.secondmoveliveproject.activity.circle.CircleMasterAuthenticationActivity;
import com.torteren.secondmoveliveproject.activity.circle.CircleSignInActivity;
import com.torteren.secondmoveliveproject.adapter.CircleHeadAdapter;
import com.torteren.secondmoveliveproject.adapter.circle.CircleAuthenticationAdapter;
import com.torteren.secondmoveliveproject.adapter.circle.CircleCommentAdapter;
import com.torteren.secondmoveliveproject.adapter.circle.CircleJoinAdapter;
import com.torteren.secondmoveliveproject.adapter.circle.CircleListAdapter2;
import com.torteren.secondmoveliveproject.adapter.circle.CircleTabAdapter;
import com.torteren.secondmoveliveproject.adapter.circle.PictureAdapter;
import com.torteren.secondmoveliveproject.bean.CircleHeadImageBean;
import com.torteren.secondmoveliveproject.bean.circle.CircleBean;
import com.torteren.secondmoveliveproject.bean.circle.CircleCommentBean;
import com.torteren.secondmoveliveproject.bean.circle.CircleDynamicRequest;
import com.torteren.secondmoveliveproject.bean.circle.CircleSignInInfoBean;
import com.torteren.secondmoveliveproject.dialog.circle.CircleDynamicPayDialog;
import com.torteren.secondmoveliveproject.dialog.circle.CircleListDialog;
import com.torteren.secondmoveliveproject.dialog.circle.CirclePayModelDialog;
import com.torteren.secondmoveliveproject.dialog.circle.CircleQuitDialog;
import com.torteren.secondmoveliveproject.dialog.circle.CircleSignInDialog;
import com.torteren.secondmoveliveproject.dialog.circle.CircleSignInSuccessDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Circle adapters and dialogs, built and shown on the signed-in main screen as their hosts do. */
public class CircleWidgetsTest extends AppTest {
    /**
     * Host activity for every adapter and dialog. It is rebuilt before each test.
     */
    MainActivity main;
    /**
     * Listener results in arrival order. The later assertions depend on that order, such as "add"
     * before "remove 1".
     */
    final List<Object> got = new ArrayList<>();

    @Before
    public void openMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clears any activities started while the main screen was set up, so started() returns
        // only those started by the test's own clicks.
        shadowOf(app).clearNextStartedActivities();
    }

    RecyclerView list(RecyclerView.Adapter<?> adapter) {
        // The list gets a layout manager because RecyclerView builds no rows without one. Rows are
        // read through the imported row helper.
        RecyclerView rv = new RecyclerView(main);
        rv.setLayoutManager(new LinearLayoutManager(main));
        rv.setAdapter(adapter);
        return rv;
    }

    Intent started() {
        // Pops the next activity started from main, or null when nothing was started (the masked
        // avatar check relies on this).
        return shadowOf(main).getNextStartedActivity();
    }

    // C14: avatar strip of HomeRecommendFragmentCSSJ: follow with the add icon, avatar to profile
    @Test
    public void headStrip() {
        // Users 1002 and 1009 have isguanzhu 2 and show the add icon. User 1001, who has isguanzhu
        // 1, does not.
        CircleHeadImageBean heads = new Gson().fromJson("{\"data\":[{\"id\":1002,\"pic\":\"\",\"isguanzhu\":2},"
                + "{\"id\":1001,\"pic\":\"\",\"isguanzhu\":1},{\"id\":1009,\"pic\":\"\",\"isguanzhu\":2}]}", CircleHeadImageBean.class);
        RecyclerView rv = list(new CircleHeadAdapter(main, heads.getData()));
        View add = row(rv, 0).findViewById(R.id.add);
        assertEquals(View.GONE, row(rv, 1).findViewById(R.id.add).getVisibility());
        // The follow is stored with the signed-in user 1001 as follower and 1002 as target, and
        // the icon hides only after the backend accepts it.
        add.performClick();
        idle();
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, add.getVisibility());
        assertTrue(backend.store.table("follows").stream()
                .anyMatch(f -> f.get("userId").getAsInt() == 1001 && f.get("targetId").getAsInt() == 1002));
        // The backend refuses 1009 as a missing user, so the toast comes back and the icon stays.
        row(rv, 2).findViewById(R.id.add).performClick();
        idle();
        assertEquals("关注用户不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, row(rv, 2).findViewById(R.id.add).getVisibility()); // a refused follow keeps the icon
        // Rebinding row 0 would show the icon again if the adapter had not recorded the follow on
        // the bean.
        rv.getAdapter().notifyItemChanged(0);
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.add).getVisibility()); // a rebind keeps the follow

        // The avatar opens the profile with the id as a string. It passes "self" only for the
        // viewer's own entry, 1001.
        row(rv, 0).findViewById(R.id.head_image_mine).performClick();
        Intent other = started();
        assertEquals(PersonalDetailsActivity.class.getName(), other.getComponent().getClassName());
        assertEquals("1002", other.getStringExtra("userid"));
        assertEquals("other", other.getStringExtra("isSelfOrOther"));
        row(rv, 1).findViewById(R.id.head_image_mine).performClick();
        assertEquals("self", started().getStringExtra("isSelfOrOther"));
    }

    // C15: comments of others are masked unless the viewer is the owner (role 2); like, reply, avatar
    @Test
    public void comments() {
        // The viewer is "1001" and no role is set yet, so only comments written by 1001 show their
        // real name and text.
        CircleCommentAdapter adapter = new CircleCommentAdapter(main, "1001");
        adapter.setList(new Gson().fromJson("[{\"userId\":1001,\"nick\":\"小鹿\",\"content\":\"我的评论\",\"action\":1},"
                + "{\"userId\":1002,\"nick\":\"阿辰\",\"content\":\"别人的评论\"},"
                + "{\"userId\":1002,\"nick\":\"阿辰\",\"replyNick\":\"小鹿\",\"content\":\"谢谢\"}]",
                new TypeToken<ArrayList<CircleCommentBean>>() { }.getType()));
        adapter.setListener(new CircleCommentAdapter.CommentActionListener() {
            public void onReplyClick(CircleCommentBean bean) { got.add("reply " + bean.getContent()); }

            public void onLikeClick(int position, CircleCommentBean bean) { got.add("like " + position); }
        });
        RecyclerView rv = list(adapter);
        // Row 0 belongs to the viewer and is shown unmasked. Row 1 belongs to someone else and
        // shows the anonymous name and the private placeholder.
        assertEquals("我的评论", text(row(rv, 0), R.id.tv_content));
        assertEquals("匿名用户", text(row(rv, 1), R.id.tv_nick));
        assertEquals("[私密评论]", text(row(rv, 1), R.id.tv_content));
        // Row 2 is a reply, and reply rows show no like button.
        assertEquals(View.GONE, row(rv, 2).findViewById(R.id.iv_like).getVisibility());
        // The like reports position 0 and a tap on the row reports a reply. The tap on row 2 adds
        // nothing, so got holds exactly two entries.
        row(rv, 0).findViewById(R.id.iv_like).performClick();
        row(rv, 0).performClick();
        row(rv, 2).performClick();
        assertEquals(List.of("like 0", "reply 我的评论"), got);
        // A masked author's avatar starts no activity, which hides who wrote the comment.
        row(rv, 1).findViewById(R.id.iv_avatar).performClick();
        assertNull(started());
        row(rv, 0).findViewById(R.id.iv_avatar).performClick();
        assertEquals("self", started().getStringExtra("isSelfOrOther"));

        // Role 2 unmasks every comment. A reply then shows as "回复" plus the replied-to nick plus
        // the content.
        adapter.setUserRole(2);
        adapter.notifyDataSetChanged();
        assertEquals("阿辰", text(row(rv, 1), R.id.tv_nick));
        assertEquals("回复小鹿：谢谢", text(row(rv, 2), R.id.tv_content));
    }

    // C16: picture slots (add on a blank one, remove a filled one); tab strip where "签到" never takes the highlight
    @Test
    public void slotsAndTabs() {
        // An empty string is a blank slot that offers add. "a.png" is a filled slot that offers
        // remove.
        ArrayList<String> pics = new ArrayList<>(List.of("", "a.png"));
        CircleAuthenticationAdapter slots = new CircleAuthenticationAdapter(main, pics);
        slots.setListener(new PictureAdapter.OnPictureActionListener() {
            public void onRemoveClick(int position) { got.add("remove " + position); }

            public void onAddClick() { got.add("add"); }
        });
        RecyclerView rv = list(slots);
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.img_add).getVisibility());
        assertEquals(View.GONE, row(rv, 1).findViewById(R.id.img_add).getVisibility());
        // A tap on the filled row reports nothing. Only its ll_create view reports remove, with
        // the slot's position 1.
        row(rv, 0).performClick();
        row(rv, 1).performClick();
        row(rv, 1).findViewById(R.id.ll_create).performClick();
        assertEquals(List.of("add", "remove 1"), got);

        CircleTabAdapter tabs = new CircleTabAdapter();
        tabs.setList(new ArrayList<>(List.of("全部", "签到", "精华")));
        tabs.setListener(tab -> got.add(tab));
        RecyclerView strip = list(tabs);
        // The tap on "精华" selects position 2. The tap on "签到" still reaches the listener but
        // leaves the selection at 2.
        row(strip, 2).performClick();
        row(strip, 1).performClick();
        assertEquals(2, tabs.getSelectedPosition());
        assertEquals(List.of("add", "remove 1", "精华", "签到"), got);
        // Only the selected tab has a background, so "签到" at position 1 has none.
        assertNotNull(row(strip, 2).findViewById(R.id.tv_tab).getBackground());
        assertNull(row(strip, 1).findViewById(R.id.tv_tab).getBackground());
    }

    // C17: pick a circle; pick a paid period; sign-in prompt and reward; quit sheet cancels
    @Test
    public void pickerDialogs() {
        CircleBean a = new CircleBean(), b = new CircleBean();
        a.setMinGroupName("小鹿的读书圈");
        b.setMinGroupName("阿辰的摄影圈");
        CircleListDialog pick = new CircleListDialog(main, new ArrayList<>(List.of(a, b)));
        // The listener receives the same bean object that was passed in, not a copy, as assertSame
        // shows.
        pick.setItemListener((position, bean) -> got.add(bean));
        pick.dialog.show();
        row(pick.dialog.findViewById(R.id.rv_circle), 1).performClick();
        assertSame(b, got.get(0));

        CirclePayModelDialog period = new CirclePayModelDialog(main);
        period.setListener(mode -> got.add(mode));
        period.dialog.show();
        // The month option reports mode 2 and dismisses the dialog in the same click.
        period.dialog.findViewById(R.id.ll_month).performClick();
        assertEquals(2, got.get(1));
        assertFalse(period.dialog.isShowing());

        // An empty info bean is enough: confirm passes it on as the serializable "signInData"
        // extra and closes the dialog.
        CircleSignInInfoBean info = new CircleSignInInfoBean();
        CircleSignInDialog signIn = new CircleSignInDialog(main, info);
        signIn.dialog.show();
        signIn.dialog.findViewById(R.id.tvConfirm).performClick();
        Intent open = started();
        assertEquals(CircleSignInActivity.class.getName(), open.getComponent().getClassName());
        assertNotNull(open.getSerializableExtra("signInData"));
        assertFalse(signIn.dialog.isShowing());

        // The reward amount is shown exactly as the string it was given.
        CircleSignInSuccessDialog reward = new CircleSignInSuccessDialog(main, "20");
        reward.dialog.show();
        assertEquals("20", reward.getBinding().tvDiamondNumber.getText().toString());
        reward.dialog.findViewById(R.id.tvConfirm).performClick();
        assertFalse(reward.dialog.isShowing());

        CircleQuitDialog quit = new CircleQuitDialog(main);
        quit.dialog.show();
        quit.getBinding().tvCancel.performClick();
        assertFalse(quit.dialog.isShowing());
    }

    // C17: paid-post settings: each check in turn, then a pass hands the filled request to the listener
    @Test
    public void paidPostSettings() {
        // Confirm runs its checks in a fixed order and shows the toast of the first one that
        // fails: pay off, then no price, then no content type chosen, then no preview count. The
        // listener is called only after every check passes.
        CircleDynamicRequest request = new CircleDynamicRequest();
        CircleDynamicPayDialog pay = new CircleDynamicPayDialog(main, request);
        pay.setListener(r -> got.add(r));
        pay.dialog.show();
        View confirm = pay.dialog.findViewById(R.id.tv_confirm);
        confirm.performClick();
        assertEquals("未开启付费", ShadowToast.getTextOfLatestToast());
        pay.dialog.findViewById(R.id.iv_open_pay).performClick();
        confirm.performClick();
        assertEquals("未设置付费金额", ShadowToast.getTextOfLatestToast());
        ((EditText) pay.dialog.findViewById(R.id.et_price)).setText("10");
        confirm.performClick();
        assertEquals("付费内容未填写完整，请选择付费内容", ShadowToast.getTextOfLatestToast());
        pay.dialog.findViewById(R.id.tv_text_image).performClick();
        confirm.performClick();
        assertEquals("请设置大于0预览数量", ShadowToast.getTextOfLatestToast());
        // None of the four failed confirms reached the listener.
        assertTrue(got.isEmpty());
        ((EditText) pay.dialog.findViewById(R.id.et_total)).setText("3");
        // A passing confirm writes the inputs into the same request object, sets both flags to 1,
        // and closes the dialog.
        confirm.performClick();
        assertSame(request, got.get(0));
        assertEquals(1, request.isMoney());
        assertEquals("10", request.getMoneyNum());
        assertEquals(1, request.isMoneyimage());
        assertEquals("3", request.isMoneyimageNum());
        assertFalse(pay.dialog.isShowing());
    }

    // C17: Cancel keeps the inputs unchecked; a request with paid content and unlimited preview confirms as it is
    @Test
    public void paidPostCancelAndReopen() {
        CircleDynamicRequest request = new CircleDynamicRequest();
        CircleDynamicPayDialog pay = new CircleDynamicPayDialog(main, request);
        pay.setListener(r -> got.add(r));
        pay.dialog.show();
        // The toggles write to the request as soon as they are clicked, so after cancel it holds
        // pay on and image pay on even though no price was entered.
        pay.dialog.findViewById(R.id.iv_open_pay).performClick();
        pay.dialog.findViewById(R.id.cb_image).performClick();
        pay.dialog.findViewById(R.id.tv_cancel).performClick();
        // Cancel also hands the request to the listener. It is removed here so the next check
        // starts from an empty list.
        assertSame(request, got.remove(0));
        assertEquals(1, request.isMoney());
        assertEquals(1, request.isMoneyimage());
        assertFalse(pay.dialog.isShowing());

        // A prefilled request with a preview count of "0" confirms without a toast and keeps "0"
        // as it was. Only a blank count was refused earlier.
        request.setMoney(1);
        request.setMoneyNum("10");
        request.setMoneyimage(1);
        request.setMoneyimageNum("0");
        CircleDynamicPayDialog again = new CircleDynamicPayDialog(main, request);
        again.setListener(r -> got.add(r));
        again.dialog.show();
        again.dialog.findViewById(R.id.tv_confirm).performClick();
        assertSame(request, got.get(0));
        assertEquals("0", request.isMoneyimageNum());
    }

    // the create entry of CircleJoinAdapter goes by the user's settlement state
    @Test
    public void createEntryBySettlement() {
        // Marking the bean as a create entry makes its row act as the create button, not as a
        // circle.
        CircleBean entry = new CircleBean();
        entry.setCreate(true);
        RecyclerView rv = list(new CircleJoinAdapter(main, new ArrayList<>(List.of(entry))));
        // The default signed-in user opens the create screen directly.
        row(rv, 0).findViewById(R.id.ll_create).performClick();
        assertEquals(CircleCreateActivity.class.getName(), started().getComponent().getClassName());
        signIn("13800000002");
        row(rv, 0).findViewById(R.id.ll_create).performClick();
        // The account 13800000002 is still under review, so it gets a toast and no screen.
        assertEquals("审核中", ShadowToast.getTextOfLatestToast());
        signIn("13800000003");
        // Dropped so that the intent checked next comes from this click alone.
        shadowOf(app).clearNextStartedActivities();
        row(rv, 0).findViewById(R.id.ll_create).performClick();
        assertEquals(CircleMasterAuthenticationActivity.class.getName(), started().getComponent().getClassName());
    }
}
