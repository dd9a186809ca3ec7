/*
 * Binds circle posts and hands every tap to actionListener; the adapter never changes a post
 * itself, so the listener must update the bean and notify for a like to show.
 */
package com.torteren.secondmoveliveproject.adapter.circle

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.bean.circle.CircleDynamicBean

/** Circle posts: nick, text, like toggle with count, more menu. */
class CircleDynamicAdapter(private val activity: Activity) : RecyclerView.Adapter<CircleDynamicAdapter.Holder>() {
    var list = ArrayList<CircleDynamicBean>()
    var actionListener: OnItemActionListener? = null

    /**
     * Only swaps the list reference; the caller must notify the adapter for the new rows to be
     * drawn.
     */
    fun replaceData(data: ArrayList<CircleDynamicBean>) {
        list = data
    }

    interface OnItemActionListener {
        fun onItemClick(position: Int, bean: CircleDynamicBean)
        fun onMoreClick(bean: CircleDynamicBean)
        /** isLaud: true = like, false = take the like back. */
        fun onLaudClick(position: Int, isLaud: Boolean)
    }

    class Holder(v: View) : RecyclerView.ViewHolder(v) {
        val nick: TextView = v.findViewById(R.id.tv_nick)
        val content: TextView = v.findViewById(R.id.tv_content)
        val laud: TextView = v.findViewById(R.id.tv_laud)
        val more: View = v.findViewById(R.id.iv_more)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(activity.layoutInflater.inflate(R.layout.item_circle_dynamic, parent, false))

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bean = list[position]
        // Only action 1 counts as liked; any other value shows the empty heart and grey text.
        val liked = bean.action == 1
        holder.nick.text = bean.nick
        holder.content.text = bean.content
        holder.laud.text = (if (liked) "♥ " else "♡ ") + bean.laudCount
        holder.laud.setTextColor(if (liked) 0xFFFF5C8A.toInt() else 0xFF888888.toInt())
        // Position and bean are captured at bind time, so they refer to the row as it was last
        // bound.
        holder.itemView.setOnClickListener { actionListener?.onItemClick(position, bean) }
        holder.more.setOnClickListener { actionListener?.onMoreClick(bean) }
        // Reports the wanted new state: a liked post gives false, a post not liked gives true.
        holder.laud.setOnClickListener { actionListener?.onLaudClick(position, !liked) }
    }
}
