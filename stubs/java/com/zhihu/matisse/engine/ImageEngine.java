/*
 * One loadImage with no size arguments, unlike Matisse's engine, which also loads thumbnails and
 * GIFs.
 */
package com.zhihu.matisse.engine;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

/** Stand-in for Matisse's ImageEngine (thumbnail loader). */
public interface ImageEngine {
    void loadImage(Context context, ImageView imageView, Uri uri);
}
