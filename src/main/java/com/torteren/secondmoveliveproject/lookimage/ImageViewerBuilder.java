/*
 * Collects a list of images and a start index, then opens ImageViewerActivity with both in the
 * Intent. The viewer shows the one image at that index under a "k/n" text on a black background,
 * and a tap closes it. The style, behavior and indicator setters keep the call chain fluent but
 * change nothing.
 */
package com.torteren.secondmoveliveproject.lookimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torteren.secondmoveliveproject.lookimage.bean.ImageViewInfo;
import com.torteren.secondmoveliveproject.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/** Opens images full-screen (ImageViewerActivity) at a position, with a "1/n" indicator. */
public class ImageViewerBuilder {
    public enum IndicatorType {Number}

    private final Activity activity;
    /**
     * The builder's own copy of the list; setImageList clears it first, so a second call replaces
     * the images rather than adding to them.
     */
    private final ArrayList<ImageViewInfo> images = new ArrayList<>();
    private int position;

    private ImageViewerBuilder(Activity activity) {
        this.activity = activity;
    }

    public static ImageViewerBuilder from(Activity activity) {
        return new ImageViewerBuilder(activity);
    }

    /**
     * The list is copied, so later changes to the caller's list do not reach the viewer.
     */
    public ImageViewerBuilder setImageList(List<ImageViewInfo> list) {
        images.clear();
        images.addAll(list);
        return this;
    }

    public ImageViewerBuilder useDefaultStyle() {
        return this;
    }

    public ImageViewerBuilder useDefaultBehavior() {
        return this;
    }

    public ImageViewerBuilder setPosition(int position) {
        this.position = position;
        return this;
    }

    public ImageViewerBuilder setIndicatorType(IndicatorType type) {
        return this;
    }

    /**
     * With no images nothing starts; otherwise the list travels as a Serializable extra, which
     * needs every ImageViewInfo to be serializable.
     */
    public void start() {
        if (images.isEmpty()) return;
        activity.startActivity(new Intent(activity, ImageViewerActivity.class)
                .putExtra("images", images).putExtra("position", position));
    }

    /** The viewer: the image at "position" and its number; a tap closes it. */
    public static class ImageViewerActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            @SuppressWarnings("unchecked")
            ArrayList<ImageViewInfo> list = (ArrayList<ImageViewInfo>) getIntent().getSerializableExtra("images");
            // Defaults to 0 when the extra is absent.
            int pos = getIntent().getIntExtra("position", 0);
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.BLACK);
            TextView indicator = new TextView(this);
            indicator.setTextColor(Color.WHITE);
            // Shows the position counted from 1: index 2 in a five-image list reads "3/5".
            indicator.setText((pos + 1) + "/" + list.size());
            ImageView image = new ImageView(this);
            ImageLoader.loadImage(list.get(pos).url, image);
            root.addView(indicator);
            root.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            // A tap anywhere on the root closes the viewer.
            root.setOnClickListener(v -> finish());
            setContentView(root);
        }
    }
}
