/*
 * Shows guard ranking rows in the shared StatisticsAdapter row, with ranks counted from four.
 */
package com.torteren.secondmoveliveproject.adapter.circle

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torteren.secondmoveliveproject.bean.circle.CircleGuardBean
import com.torteren.secondmoveliveproject.utils.ImageLoader

/** Guard ranking from the fourth place on: rank, avatar, nick, intimacy. */
class CircleGuardAdapter(private val activity: Activity) : RecyclerView.Adapter<StatisticsAdapter.Holder>() {
    /**
     * Filled by the caller, who must notify the adapter after changing it.
     */
    val list: MutableList<CircleGuardBean> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = StatisticsAdapter.Holder.create(parent)

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: StatisticsAdapter.Holder, position: Int) {
        val bean = list[position]
        // Set explicitly because the row type is shared with adapters that do not touch the
        // avatar.
        holder.avatar.visibility = View.VISIBLE
        ImageLoader.loadImage(bean.pic, holder.avatar)
        // Index 0 is labelled rank 4, index 1 rank 5, and so on.
        holder.title.text = "${position + 4}  ${bean.nick}"
        holder.value.text = bean.intimacy.toString()
    }
}
