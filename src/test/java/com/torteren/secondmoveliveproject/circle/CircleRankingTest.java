/*
 * Robolectric tests for the circle guard ranking and member ranking screens. Each test seeds rows
 * into the backend's in-memory store tables before it opens an activity, so the first requests
 * already see them. It passes either a CircleBean under "data" or a string "circle_id". It then
 * drains pending work with idle() where needed and reads TextViews and adapter lists. The guard
 * tests cover podium order, the list of guards below the podium, the viewer's own row, the owner
 * case, an unknown circle and the purchase navigation. The last test covers members sorted by
 * intimacy.
 */
package com.torteren.secondmoveliveproject.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.circle.CircleGuardListActivity;
import com.torteren.secondmoveliveproject.activity.circle.CircleGuardVipBuyActivity;
import com.torteren.secondmoveliveproject.activity.circle.CircleOrderActivity;
import com.torteren.secondmoveliveproject.adapter.circle.CircleGuardAdapter;
import com.torteren.secondmoveliveproject.adapter.circle.CircleOrderAdapter;
import com.torteren.secondmoveliveproject.bean.circle.CircleBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class CircleRankingTest extends CircleTestBase {
    // C6: guard podium and list from the store; buy opens the guard purchase screen
    @Test
    public void guardRanking() {
        // For i = 0 this adds user 1003 with intimacy 90, and for i = 1 user 1002 with intimacy 0
        // (1003 - i), both in circle 2 as guards.
        for (int i = 0; i < 2; i++) {
            JsonObject m = new JsonObject();
            m.addProperty("groupId", 2);
            m.addProperty("userId", 1003 - i);
            m.addProperty("role", 1);
            m.addProperty("intimacy", i == 0 ? 90 : 0);
            m.addProperty("isBuyGuard", 1);
            backend.store.table("circle_members").add(m);
        }
        // The existing circle 2 rows for 1001 and 1002 are looked up and changed in place; only
        // 1002 also gets intimacy 70.
        member(2, 1001).addProperty("isBuyGuard", 1);
        member(2, 1002).addProperty("intimacy", 70);
        member(2, 1002).addProperty("isBuyGuard", 1);
        CircleBean circle = circle(1, 2);
        CircleGuardListActivity a = open(CircleGuardListActivity.class, circle);
        // The viewer's own row shows the ranked label and a score of 50, the same figure the third
        // podium slot shows below.
        assertEquals("已上榜", text(a, R.id.tv_ranking));
        assertEquals("50", text(a, R.id.tv_score));
        assertEquals("木木", text(a, R.id.tv_nick_first)); // ranked by intimacy, not store order
        assertEquals("阿辰", text(a, R.id.tv_nick_second));
        assertEquals("小鹿", text(a, R.id.tv_nick_third));
        assertEquals("50", text(a, R.id.tv_i_third));
        CircleGuardAdapter rest = (CircleGuardAdapter) ((RecyclerView) a.findViewById(R.id.rv)).getAdapter();
        // The podium takes three guards, so exactly one guard row is left for the RecyclerView
        // adapter.
        assertEquals(1, rest.getList().size());
        // opened with both extras, both ranking requests answer: the rest is listed once
        CircleGuardListActivity both = Robolectric.buildActivity(CircleGuardListActivity.class,
                new Intent(app, CircleGuardListActivity.class).putExtra("data", circle).putExtra("circle_id", "2")).setup().get();
        // If the second ranking response appended to the list instead of replacing it, this size
        // would be 2.
        idle();
        assertEquals(1, ((CircleGuardAdapter) ((RecyclerView) both.findViewById(R.id.rv)).getAdapter()).getList().size());

        // The buy button must pass the same CircleBean on, so the purchase screen receives circle
        // id 2 under "data".
        a.findViewById(R.id.rl_buy_vip).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CircleGuardVipBuyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, ((CircleBean) next.getSerializableExtra("data")).getId());
    }

    // C6: the owner has no own row; an unknown circle shows the backend's message
    @Test
    public void guardRankingOwnerAndMissingCircle() {
        // With the owner as viewer, the own-ranking row is hidden while the podium still fills
        // from the store.
        CircleGuardListActivity a = open(CircleGuardListActivity.class, circle(2, 1));
        assertEquals(View.GONE, a.findViewById(R.id.ll_self).getVisibility());
        assertEquals("阿辰", text(a, R.id.tv_nick_first));

        CircleBean gone = circle(2, 1);
        // Id 99 has no row in the store, so the backend's error text is what reaches the toast.
        gone.setId(99);
        open(CircleGuardListActivity.class, gone);
        assertEquals("圈子不存在", ShadowToast.getTextOfLatestToast());
    }

    // C6: opened with only "circle_id", the ranking comes through loadGuardRanking
    @Test
    public void guardRankingByCircleId() {
        // Built by hand instead of through open() so that only the string extra "circle_id" is
        // present and no CircleBean is.
        CircleGuardListActivity a = Robolectric.buildActivity(CircleGuardListActivity.class,
                new Intent(app, CircleGuardListActivity.class).putExtra("circle_id", "1")).setup().get();
        idle();
        assertEquals("阿辰", text(a, R.id.tv_nick_first));
        // The second podium slot shows an intimacy of 120 for circle 1.
        assertEquals("120", text(a, R.id.tv_i_second));
    }

    // C7: members ranked by intimacy
    @Test
    public void memberOrder() {
        CircleOrderActivity a = open(CircleOrderActivity.class, circle(2, 1));
        CircleOrderAdapter adapter = (CircleOrderAdapter) ((RecyclerView) a.findViewById(R.id.rv)).getAdapter();
        // Circle 1 has three members, all listed, with the highest intimacy, 300, at index 0.
        assertEquals(3, adapter.getList().size());
        assertEquals("阿辰", adapter.getList().get(0).getUserNick());
        assertEquals(300, adapter.getList().get(0).getIntimacy());
        assertEquals("小鹿", adapter.getList().get(2).getUserNick());
        // isShown() requires the list and all its parents to be visible, not just the RecyclerView
        // itself.
        assertTrue(a.findViewById(R.id.rv).isShown());
    }
}
