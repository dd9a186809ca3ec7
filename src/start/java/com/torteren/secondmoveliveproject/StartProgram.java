/*
 * Runs the app's first path end to end under Robolectric and saves what the main screen shows.
 * start() takes the launcher's next intent to the sign-in screen and signs in with SEED_PHONE by
 * typing and clicking. It then follows the started intent to MainActivity, draws the decor view
 * into a bitmap and walks the view tree for texts. Both results are written under target/start.
 * The idle() calls between steps let the sign-in and main-screen requests finish before the next
 * intent is read.
 */
package com.torteren.secondmoveliveproject;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.torteren.secondmoveliveproject.activity.LauncherActivity;
import com.torteren.secondmoveliveproject.activity.MainActivity;
import com.torteren.secondmoveliveproject.activity.login.QuickLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The program's start, as README says: the backend stand-in runs on this machine, the launcher opens under
 * Robolectric, the seed account signs in, and the main screen is written to target/start/screen.png and its
 * texts to target/start/screen.txt.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartProgram extends AppTest {
    @Override
    protected String signInPhone() {
        // No session exists before start(), so the launcher routes to sign-in rather than straight
        // to the main screen.
        return null;
    }

    @Test
    public void start() throws Exception {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent toLogin = shadowOf(launcher).getNextStartedActivity();
        QuickLoginActivity login = Robolectric.buildActivity(QuickLoginActivity.class, toLogin).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(SEED_PHONE);
        login.findViewById(R.id.tv_login).performClick();
        idle();
        Intent toMain = shadowOf(login).getNextStartedActivity();
        // visible() attaches the window, which gives the decor view the size the bitmap is made
        // from; a zero width or height would make createBitmap throw.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().visible().get();
        idle();

        View root = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/start");
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, "screen.png"))) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        Files.write(new File(dir, "screen.txt").toPath(), texts.toString().getBytes(StandardCharsets.UTF_8));
        System.out.println("main screen written to " + dir.getAbsolutePath() + "/screen.png and screen.txt");
    }

    private static void collectTexts(View v, StringBuilder into) {
        // A hidden or gone view is skipped with its whole subtree, so texts inside a hidden
        // container never reach the file; the walk is depth-first in child order and skips empty
        // texts.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            into.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectTexts(((ViewGroup) v).getChildAt(i), into);
        }
    }
}
