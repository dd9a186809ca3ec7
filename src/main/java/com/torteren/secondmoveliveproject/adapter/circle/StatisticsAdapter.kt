/*
 * Shows statistics as title and value rows; its Holder and Holder.create are the row shared by
 * CircleGuardAdapter and CircleOrderAdapter.
 */
package com.torteren.secondmoveliveproject.adapter.circle

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torteren.secondmoveliveproject.R

/** Owner statistics tiles: title and value. */
class StatisticsAdapter : RecyclerView.Adapter<StatisticsAdapter.Holder>() {
    /**
     * Filled by the caller, who must notify the adapter after changing it.
     */
    val list: MutableList<StatisticsItem> = ArrayList()

    /**
     * Both parts are ready-made strings, so any number formatting happens before an item is added.
     */
    class StatisticsItem(val title: String, val value: String)

    /** A row of item_circle_row (avatar, title, value); the circle list adapters share it. */
    class Holder(v: View) : RecyclerView.ViewHolder(v) {
        val avatar: ImageView = v.findViewById(R.id.iv_avatar)
        val title: TextView = v.findViewById(R.id.tv_title)
        val value: TextView = v.findViewById(R.id.tv_value)

        companion object {
            // Inflates with attachToRoot false so the RecyclerView can attach the row itself.
            fun create(parent: ViewGroup) =
                Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_circle_row, parent, false))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder.create(parent)

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // The avatar is not bound here.
        holder.title.text = list[position].title
        holder.value.text = list[position].value
    }
}
