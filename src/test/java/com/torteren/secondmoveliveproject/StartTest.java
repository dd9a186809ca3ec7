/*
 * Checks the launch and sign-in path with no session set up beforehand. launch() builds
 * LauncherActivity and returns the intent it started, which shows where the launcher routes. The
 * first test signs in through the shared helper. It checks that the user info, the stored session
 * row, the token matching the backend's user and the saved userId all point to user 1001. It then
 * opens MainActivity and compares its tab count with the pager's pages.
 */
package com.torteren.secondmoveliveproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.tencent.RxRetrofitHttp.shardpreferences.SharedPreferencesUtils;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.UserDataBean;
import com.torteren.secondmoveliveproject.activity.LauncherActivity;
import com.torteren.secondmoveliveproject.activity.MainActivity;
import com.torteren.secondmoveliveproject.activity.login.QuickLoginActivity;
import com.torteren.secondmoveliveproject.fragment.FragmentTabPagerAdapter;
import com.torteren.secondmoveliveproject.utils.minepersonal.UserInfoHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppTest {
    @Override
    protected String signInPhone() {
        return null;
    }

    private Intent launch() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        return shadowOf(launcher).getNextStartedActivity();
    }

    // S1: no session -> sign-in; signing in stores the session and the main screen shows its tabs
    @Test
    public void launchSignInAndMainTabs() {
        // This must run before signIn: with a session the launcher routes to MainActivity instead,
        // as the last assertion shows.
        assertEquals(QuickLoginActivity.class.getName(), launch().getComponent().getClassName());
        QuickLoginActivity login = signIn(SEED_PHONE);

        assertEquals(1001, UserInfoHelper.getUserInfo(app).data.id);
        assertEquals("小鹿", UserInfoHelper.getUserInfo(app).data.nick);
        UserDataBean row = UserInfoHelper.getUserDataBean(app);
        assertEquals(1, row.states);
        assertEquals(1001, row.userId);
        // The stored token must equal the backend's own token for user 1001.
        assertEquals(backend.store.find("users", "id", 1001).get("token").getAsString(), row.token);
        assertEquals(1001, SharedPreferencesUtils.getInt(app, "userId", 0));

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewPager pager = main.findViewById(R.id.view_pager);
        assertTrue(pager.getAdapter() instanceof FragmentTabPagerAdapter);
        assertEquals(pager.getAdapter().getCount(), ((TabLayout) main.findViewById(R.id.tab_layout)).getTabCount());

        // signed in, the launcher goes straight to the main screen
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void unknownPhoneStoresNoSession() {
        // A phone with no seed account: the sign-in screen shows the backend's refusal, stores no
        // session row and starts no activity.
        QuickLoginActivity login = signIn("13900000000");
        assertEquals("账号不存在", ShadowToast.getTextOfLatestToast());
        assertNull(UserInfoHelper.getUserDataBean(app));
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
