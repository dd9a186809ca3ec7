/*
 * Shows a group's sign-in records, one row per entry of list, using the activity's inflater.
 */
package com.torteren.secondmoveliveproject.adapter.group

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.bean.group.GroupPreviewBean
import com.torteren.secondmoveliveproject.utils.ImageLoader

/** Rows of a group's sign-ins: avatar, nick, text and time. */
class GroupSignAdapter(private val activity: Activity) : RecyclerView.Adapter<GroupSignAdapter.Holder>() {
    /**
     * Filled by the caller, who must notify the adapter after changing it.
     */
    val list: MutableList<GroupPreviewBean.SignIn> = ArrayList()

    class Holder(v: View) : RecyclerView.ViewHolder(v) {
        val avatar: ImageView = v.findViewById(R.id.iv_avatar)
        val name: TextView = v.findViewById(R.id.tv_name)
        val content: TextView = v.findViewById(R.id.tv_content)
        val time: TextView = v.findViewById(R.id.tv_time)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(activity.layoutInflater.inflate(R.layout.item_group_sign, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = list[position]
        ImageLoader.loadImage(item.pic, holder.avatar)
        holder.name.text = item.nick
        // The dia value goes into a fixed template, so a record with dia 5 reads with 5 after the
        // plus sign.
        holder.content.text = "签到 +${item.dia}钻石"
        // The time is shown exactly as stored in the record, with no formatting.
        holder.time.text = item.createTime
    }

    override fun getItemCount() = list.size
}
