/*
 * Sets up the circle tests: it records circle events from the app's event bus, looks up a circle
 * the way the signed-in user's circle list returns it, opens a screen with that circle as its
 * "data" extra, and reads rows straight from the backend's store. The event list is filled only
 * between the @Before registration and the @After unregistration. Subclasses then check events and
 * stored rows after acting on a screen.
 */
package com.torteren.secondmoveliveproject.circle;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.torteren.secondmoveliveproject.AppTest;
import com.torteren.secondmoveliveproject.bean.circle.CircleBean;
import com.torteren.secondmoveliveproject.bean.circle.CircleInfoChangeEvent;
import com.torteren.secondmoveliveproject.bean.circle.CircleQuitEvent;
import com.torteren.secondmoveliveproject.utils.minepersonal.UserInfoHelper;
import com.torteren.secondmoveliveproject.viewmodel.CircleViewModel2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Circle screens opened by intent with a circle the app loads from the backend's store; records circle events. */
public abstract class CircleTestBase extends AppTest {
    /**
     * Events in the order they were posted, kept for one test only, because each test runs on a
     * fresh instance.
     */
    protected final List<Object> events = new ArrayList<>();

    @Before
    public void listen() {
        // The default bus is shared by the whole process, so a test that stays registered would
        // keep receiving events posted by later tests.
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void on(CircleQuitEvent e) {
        events.add(e);
    }

    @Subscribe
    public void on(CircleInfoChangeEvent e) {
        events.add(e);
    }

    /** The circle as the signed-in user's circle list (type 2 created, 1 joined) gives it. */
    protected CircleBean circle(int type, int id) {
        // The user id comes from the signed-in user, so this returns only circles from that user's
        // list of the given type.
        CircleViewModel2 vm = new CircleViewModel2();
        HashMap<String, Object> p = new HashMap<>();
        p.put("userId", UserInfoHelper.getUserInfo(app).data.id);
        p.put("page", 1);
        p.put("pageSize", 20);
        p.put("type", type);
        // The request finishes only when idle() runs, so the LiveData is read after it. Only the
        // first page of 20 is searched, and a circle beyond it fails the test.
        vm.getJoinList(p);
        idle();
        for (CircleBean c : vm.getJoinListData().getValue().data) if (c.getId() == id) return c;
        // fail throws, so the return below it never runs.
        fail("no circle " + id);
        return null;
    }

    protected <T extends Activity> T open(Class<T> screen, CircleBean circle) {
        // setup() takes the activity through create, start and resume, and idle() then lets the
        // screen's loads finish before it is returned.
        T a = Robolectric.buildActivity(screen, new Intent(app, screen).putExtra("data", circle)).setup().get();
        idle();
        return a;
    }

    /**
     * Returns the stored row whose "id" matches, as the backend holds it after the screen acted.
     */
    protected JsonObject row(String table, Object id) {
        return backend.store.find(table, "id", id);
    }

    protected JsonObject member(int groupId, int userId) {
        // Linear scan of the memberships. Returns null when the user is not in the group, so a
        // test can assert that a quit removed the row.
        for (JsonObject m : backend.store.table("circle_members")) {
            if (m.get("groupId").getAsInt() == groupId && m.get("userId").getAsInt() == userId) return m;
        }
        return null;
    }
}
