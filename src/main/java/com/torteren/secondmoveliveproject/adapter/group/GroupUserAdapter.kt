/*
 * Shows a group's online members as avatar and nick cells; the grid shape comes from whatever
 * layout manager the caller sets.
 */
package com.torteren.secondmoveliveproject.adapter.group

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.bean.group.GroupPreviewBean
import com.torteren.secondmoveliveproject.utils.ImageLoader

/** Grid of a group's online members: avatar and nick. */
class GroupUserAdapter : RecyclerView.Adapter<GroupUserAdapter.Holder>() {
    /**
     * Filled by the caller, who must notify the adapter after changing it.
     */
    val list: MutableList<GroupPreviewBean.GroupUser> = ArrayList()

    class Holder(v: View) : RecyclerView.ViewHolder(v) {
        val avatar: ImageView = v.findViewById(R.id.iv_avatar)
        val name: TextView = v.findViewById(R.id.tv_name)
    }

    /**
     * Inflates from the parent's context, so no activity is needed to build this adapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_group_user, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Each bind reloads the avatar, since a recycled cell still holds the image of the member
        // it showed before.
        ImageLoader.loadImage(list[position].pic, holder.avatar)
        holder.name.text = list[position].nick
    }

    override fun getItemCount() = list.size
}
