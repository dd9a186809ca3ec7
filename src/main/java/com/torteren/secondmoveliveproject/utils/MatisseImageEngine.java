/*
 * Matisse hands each media Uri here, and Glide loads it into the cell's view, tied to the given
 * context's lifecycle.
 */
package com.torteren.secondmoveliveproject.utils;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zhihu.matisse.engine.ImageEngine;

/** Matisse thumbnails through Glide. */
public class MatisseImageEngine implements ImageEngine {
    @Override
    public void loadImage(Context context, ImageView imageView, Uri uri) {
        Glide.with(context).load(uri).into(imageView);
    }
}
