/*
 * Base for screens that build their own views instead of passing a layout id. When isLoginRequired
 * is true and no user row exists, onCreate sends the user to QuickLoginActivity and finishes the
 * screen; a subclass can override isLoginRequired to open the screen to everyone. The subclass
 * calls initRootLayout with its root view to draw under the status bar. The per-screen Loading
 * dialog is closed in onDestroy.
 */
package com.torteren.secondmoveliveproject.base;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.torteren.secondmoveliveproject.activity.login.QuickLoginActivity;
import com.torteren.secondmoveliveproject.utils.minepersonal.UserInfoHelper;

/** Screen base for view-binding screens: sign-in gate, root layout under a transparent status bar, loading. */
public class BaseActivityNew extends AppCompatActivity {
    private final Loading loading = new Loading();

    /** Screens that need a signed-in user send the user to sign in first. */
    public boolean isLoginRequired() { return true; }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null user row from UserInfoHelper means that nobody is signed in.
        if (isLoginRequired() && UserInfoHelper.getUserDataBean(this) == null) {
            startActivity(new Intent(this, QuickLoginActivity.class));
            // Finishing this screen means that Back from the sign-in screen does not return to it.
            finish();
        }
    }

    /** Draws under a transparent status bar and pads the root view by the bar's height. */
    public void initRootLayout(View root) {
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Looks up the platform's status-bar height resource by name. When the id is not found,
        // the height is 0 and the padding stays unchanged.
        int heightId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = heightId > 0 ? getResources().getDimensionPixelSize(heightId) : 0;
        // Adds to the existing top padding rather than replacing it. For example, a top padding of
        // 16px and a 72px bar give 88px, and calling this twice on the same root adds the bar
        // again.
        root.setPadding(root.getPaddingLeft(), root.getPaddingTop() + statusBarHeight, root.getPaddingRight(), root.getPaddingBottom());
    }

    public void showLoading() { loading.show(this); }

    public void hideLoading() { loading.hide(); }

    @Override
    protected void onDestroy() {
        loading.hide();
        super.onDestroy();
    }
}
