/*
 * Shared helpers for the mine tests on top of AppTest. They provide clicks that also run idle(),
 * text reading, phone-size layout, opening a MainActivity tab, and polling for results that other
 * threads hand back. openTab builds a fresh MainActivity on every call, so a test that calls it
 * twice holds two separate activities.
 */
package com.torteren.secondmoveliveproject.mine;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.torteren.secondmoveliveproject.AppTest;

/** Helpers of the mine tests. */
public abstract class MineTest extends AppTest {
    /** Clicks and runs the looper (ButterKnife's debouncing re-enables clicks through a posted task). */
    protected void click(View v) {
        v.performClick();
        idle();
    }

    protected void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    protected static String text(View v) {
        // Throws ClassCastException unless the view is a TextView or a subclass such as Button.
        return ((TextView) v).getText().toString();
    }

    /** Measures and lays out a view as a phone screen would. */
    protected static void layout(View v) {
        // EXACTLY specs force 1080×1920 whatever the view asks for, so a RecyclerView binds as
        // many rows as fit that height.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /** The main screen with the tab of that title shown, and the fragment of that class in it. */
    protected <T extends androidx.fragment.app.Fragment> T openTab(String title, Class<T> type) {
        com.torteren.secondmoveliveproject.activity.MainActivity main =
                org.robolectric.Robolectric.buildActivity(com.torteren.secondmoveliveproject.activity.MainActivity.class).setup().get();
        com.google.android.material.tabs.TabLayout tabs = main.findViewById(com.torteren.secondmoveliveproject.R.id.tab_layout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Only an exact title match selects a tab. With no match the default tab stays shown,
            // and the search below fails with AssertionError unless that tab already holds the
            // type.
            if (title.contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).select();
        }
        idle();
        // Returns the first fragment of the type among the activity's top-level fragments, already
        // laid out. Child fragments are not searched.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                layout(f.getView());
                return type.cast(f);
            }
        }
        throw new AssertionError("no tab " + title);
    }

    /** Runs the looper until the condition holds (work handed back from other threads). */
    protected void waitFor(java.util.function.BooleanSupplier done) {
        // Polls at most 400 times with 5 ms sleeps, about 2 s plus idle time. The sleep gives
        // other threads time to post their results to the main looper.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // The condition is checked once more, so a success in the last round still passes.
        if (!done.getAsBoolean()) throw new AssertionError("timed out");
    }
}
