/*
 * Binds article rows from a list the caller owns and shares, so changes there show only after the
 * caller notifies this adapter; taps on the like control are passed to onItemClickListener.
 */
package com.torteren.secondmoveliveproject.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.bean.DynamicBean

/** Article rows; the like control reports the row to onItemClickListener. [list] is the list passed in. */
class ArticleAdapter(private val act: FragmentActivity, val list: ArrayList<DynamicBean>) :
    RecyclerView.Adapter<ArticleAdapter.Holder>() {
    /**
     * Checked at tap time, so it may be set after rows are bound; when null, taps do nothing.
     */
    var onItemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(position: Int, bean: DynamicBean)
    }

    class Holder(v: View) : RecyclerView.ViewHolder(v) {
        val title: TextView = v.findViewById(R.id.tv_title)
        val content: TextView = v.findViewById(R.id.tv_content)
        val laud: View = v.findViewById(R.id.ll_laud)
        val laudIcon: ImageView = v.findViewById(R.id.iv_laud)
        val laudCount: TextView = v.findViewById(R.id.tv_laud)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(act).inflate(R.layout.item_article, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bean = list[position]
        // A null title or content is bound as empty text.
        holder.title.text = bean.title ?: ""
        holder.content.text = bean.content ?: ""
        holder.laudCount.text = bean.laudCount.toString()
        // Action 1 picks the red icon; every other value, including 0, picks the grey one.
        holder.laudIcon.setImageResource(if (bean.action == 1) R.drawable.guanzhu_icon_red else R.drawable.guanzhu_icon_huise)
        // The position is read when tapped, not at bind time, so the reported row follows any
        // moves made since binding.
        holder.laud.setOnClickListener { onItemClickListener?.onItemClick(holder.bindingAdapterPosition, list[holder.bindingAdapterPosition]) }
    }

    override fun getItemCount() = list.size
}
