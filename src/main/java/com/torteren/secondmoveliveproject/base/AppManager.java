/*
 * Tracks every activity of the app in one static list fed by lifecycle callbacks, so that
 * finishAll can close them all in a single call. register has to run from the application's
 * onCreate before any activity is created. Without that, the list stays empty and finishAll
 * finishes nothing.
 */
package com.torteren.secondmoveliveproject.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/** Keeps the open activities so that all can be finished at once (sign-out). */
public class AppManager {
    /**
     * Filled in onActivityCreated and emptied in onActivityDestroyed, so it holds each activity
     * from its creation until its destruction.
     */
    private static final List<Activity> ACTIVITIES = new ArrayList<>();

    static void register(Application app) {
        // Clearing first means a second register call does not keep entries from the earlier one.
        ACTIVITIES.clear();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { ACTIVITIES.add(a); }
            public void onActivityDestroyed(Activity a) { ACTIVITIES.remove(a); }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
        });
    }

    public static void finishAll() {
        // Walks a copy so that removals from ACTIVITIES triggered by finish() cannot disturb the
        // loop. Activities that are already finishing are skipped.
        for (Activity a : new ArrayList<>(ACTIVITIES)) if (!a.isFinishing()) a.finish();
    }
}
