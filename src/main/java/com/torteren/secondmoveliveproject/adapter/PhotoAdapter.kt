/*
 * Shows photo thumbnails in list order and dims every photo but the first unless isVip is set.
 */
package com.torteren.secondmoveliveproject.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.utils.ImageLoader2

/** Profile photo strip; a viewer without VIP sees only the first photo clearly. */
class PhotoAdapter(private val act: Activity, private val photos: ArrayList<String>) :
    RecyclerView.Adapter<PhotoAdapter.Holder>() {
    @JvmField
    var isVip = false

    class Holder(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(act).inflate(R.layout.item_photo, parent, false) as ImageView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        ImageLoader2.loadImage(act, photos[position], holder.image)
        /**
         * Example: three photos without VIP get alpha 1, 0.15 and 0.15; with VIP all three get 1.
         */
        holder.image.alpha = if (isVip || position == 0) 1f else 0.15f
    }

    override fun getItemCount() = photos.size
}
