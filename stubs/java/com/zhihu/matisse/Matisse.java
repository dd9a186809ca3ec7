/*
 * Starts the system content picker for one image under the caller's request code, in place of
 * Matisse's gallery screen.
 */
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.Set;

/**
 * Stand-in for Matisse (com.zhihu.matisse, not served by the registry): the picker is Android's own image pick
 * intent; the caller reads the picked paths from the result extra "extra_result_selection_path".
 */
public final class Matisse {
    private final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    /**
     * The types are ignored: the intent always asks for any image.
     */
    public SelectionCreator choose(Set<MimeType> types) {
        return new SelectionCreator(activity);
    }

    /** The picker's options; only forResult does anything here. */
    public static final class SelectionCreator {
        private final Activity activity;

        SelectionCreator(Activity activity) {
            this.activity = activity;
        }

        public SelectionCreator showSingleMediaType(boolean single) { return this; }
        public SelectionCreator countable(boolean countable) { return this; }
        public SelectionCreator capture(boolean enable) { return this; }
        public SelectionCreator captureStrategy(CaptureStrategy strategy) { return this; }
        public SelectionCreator maxSelectable(int max) { return this; }
        public SelectionCreator spanCount(int spanCount) { return this; }
        public SelectionCreator restrictOrientation(int orientation) { return this; }
        public SelectionCreator imageEngine(ImageEngine engine) { return this; }
        public SelectionCreator thumbnailScale(float scale) { return this; }
        public SelectionCreator originalEnable(boolean enable) { return this; }
        public SelectionCreator autoHideToolbarOnSingleTap(boolean enable) { return this; }
        public SelectionCreator maxOriginalSize(int mb) { return this; }

        public void forResult(int requestCode) {
            activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), requestCode);
        }
    }
}
