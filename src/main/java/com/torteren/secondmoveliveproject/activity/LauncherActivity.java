/*
 * Routes to sign-in or the main screen depending on whether a stored user record exists.
 */
package com.torteren.secondmoveliveproject.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.torteren.secondmoveliveproject.activity.login.QuickLoginActivity;
import com.torteren.secondmoveliveproject.utils.minepersonal.UserInfoHelper;

/** The launcher: with no signed-in user opens sign-in, else the main screen. */
public class LauncherActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean signedIn = UserInfoHelper.getUserDataBean(this) != null;
        startActivity(new Intent(this, signedIn ? MainActivity.class : QuickLoginActivity.class));
        // Finishing removes this screen, so Back from the opened screen never returns to it.
        finish();
    }
}
