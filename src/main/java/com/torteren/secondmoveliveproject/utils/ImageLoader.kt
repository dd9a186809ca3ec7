/*
 * Thin Glide wrappers. Every loader first skips a null or empty url, then starts a request tied to
 * the lifecycle of the view's host, optionally cropped to a circle or rounded corners.
 */
package com.torteren.secondmoveliveproject.utils

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/** Glide image loading into views; an empty url leaves the view as it is. */
object ImageLoader {
    @JvmStatic
    fun load(url: String?, view: ImageView) = loadImage(url, view)

    @JvmStatic
    fun loadImage(url: String?, view: ImageView) {
        if (!url.isNullOrEmpty()) Glide.with(view).load(url).into(view)
    }

    fun displayImage(url: String?, view: ImageView, placeholder: String) = loadImage(url, view)

    fun loadContentImage(url: String?, view: ImageView) = loadImage(url, view)

    fun loadPicture(url: String?, view: ImageView) = loadImage(url, view)

    /**
     * CircleCrop crops to the largest centred circle.
     */
    fun loadAvatar(url: String?, view: ImageView) {
        if (!url.isNullOrEmpty()) Glide.with(view).load(url).transform(CircleCrop()).into(view)
    }

    fun loadRoundImage(url: String?, view: ImageView, radius: Int) {
        // radius is in pixels, so 16 gives 16-px corners whatever the screen density.
        if (!url.isNullOrEmpty()) Glide.with(view).load(url).transform(RoundedCorners(radius)).into(view)
    }
}
