/*
 * Shows members in list order as ranked rows in the shared StatisticsAdapter row layout.
 */
package com.torteren.secondmoveliveproject.adapter.circle

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torteren.secondmoveliveproject.bean.circle.CircleBean

/** Member ranking: rank, nick, intimacy. */
class CircleOrderAdapter : RecyclerView.Adapter<StatisticsAdapter.Holder>() {
    var list = ArrayList<CircleBean>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = StatisticsAdapter.Holder.create(parent)

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: StatisticsAdapter.Holder, position: Int) {
        // Ranks count from 1: index 0 shows rank 1; the avatar view is left untouched.
        holder.title.text = "${position + 1}  ${list[position].userNick}"
        holder.value.text = list[position].intimacy.toString()
    }
}
