/*
 * Shared setup for the Robolectric tests. One in-process Backend per JVM is started lazily and
 * reset before each test, and EasyHttp's in-flight counter is zeroed and pointed at that backend.
 * The user returned by signInPhone() is then signed in through the real sign-in screen. Subclasses
 * call idle() after every action that sends a request, because responses arrive off the main
 * looper and are only delivered when it runs.
 */
package com.torteren.secondmoveliveproject;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import com.tencent.RxRetrofitHttp.EasyHttp;
import com.torteren.backend.Backend;
import com.torteren.secondmoveliveproject.activity.login.QuickLoginActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the app's tests: the backend stand-in runs in-process on a free port with its seed data
 * reloaded for each test, the app talks to it, and the seed user (phone SEED_PHONE) is signed in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public static final String SEED_PHONE = "13800000001";
    protected static Backend backend;
    protected Application app;

    /** The phone signed in before each test; null starts with no session. */
    protected String signInPhone() {
        return SEED_PHONE;
    }

    @Before
    public void startBackend() {
        // Port 0 lets the system pick a free port; backend is static, so later tests reuse the
        // running server and only its store is reset.
        if (backend == null) backend = Backend.start(0);
        backend.store.reset();
        // Zeroing the counter keeps a request left over from an earlier test from making idle()
        // wait.
        EasyHttp.IN_FLIGHT.set(0);
        EasyHttp.getInstance().setBaseUrl(backend.baseUrl());
        app = RuntimeEnvironment.getApplication();
        if (signInPhone() != null) signIn(signInPhone());
    }

    /** Signs in through QuickLoginActivity as the user does. */
    protected QuickLoginActivity signIn(String phone) {
        QuickLoginActivity login = Robolectric.buildActivity(QuickLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.tv_login).performClick();
        idle();
        return login;
    }

    /** The text of the TextView id under root. */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** Runs the main looper until no request of the HTTP stub is in flight. */
    protected void idle() {
        // At most 6000 rounds with a 5 ms sleep, about 30 seconds, before the test fails.
        for (int i = 0; i < 6000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (EasyHttp.IN_FLIGHT.get() == 0) {
                // One more pass delivers the callbacks that the last finished request posted to
                // the main looper.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("HTTP requests still in flight");
    }
}
