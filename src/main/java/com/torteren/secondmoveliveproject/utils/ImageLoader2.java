/*
 * Every loader funnels into loadImage, which drops blank urls and the literal text "null", then
 * picks Fresco or Glide by the view's type.
 */
package com.torteren.secondmoveliveproject.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;

/** Image loading by context: Fresco's own loader for SimpleDraweeView, Glide for other image views. */
public class ImageLoader2 {
    public static void loadImage(Context context, String url, ImageView view) {
        // The literal "null" is treated like a missing url, so nothing loads and the view keeps
        // its current image.
        if (TextUtils.isEmpty(url) || "null".equals(url)) return;
        // SimpleDraweeView extends ImageView, so it is checked first and gets the url through its
        // own setImageURI.
        if (view instanceof SimpleDraweeView) ((SimpleDraweeView) view).setImageURI(url);
        else Glide.with(context).load(url).into(view);
    }

    public static void load(Context context, String url, ImageView view) { loadImage(context, url, view); }

    public static void loadIcon(Context context, String url, ImageView view) { loadImage(context, url, view); }

    public static void loadBadge(Context context, String url, ImageView view) { loadImage(context, url, view); }

    public static void loadPicture(Context context, String url, ImageView view) { loadImage(context, url, view); }
}
