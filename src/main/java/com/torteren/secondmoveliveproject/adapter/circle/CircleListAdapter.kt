/*
 * Binds circle rows into CircleItemBinding and opens CircleDetailActivity for the tapped circle;
 * its Holder is also reused by CircleListAdapter2.
 */
package com.torteren.secondmoveliveproject.adapter.circle

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torteren.secondmoveliveproject.activity.circle.CircleDetailActivity
import com.torteren.secondmoveliveproject.bean.circle.CircleBean
import com.torteren.secondmoveliveproject.databinding.CircleItemBinding
import com.torteren.secondmoveliveproject.utils.ImageLoader

/** Rows of circles the user has looked at; a tap opens the circle. */
class CircleListAdapter(private val activity: Activity) : RecyclerView.Adapter<CircleListAdapter.Holder>() {
    /**
     * Can be replaced as a whole; the caller must notify the adapter afterwards.
     */
    var list: ArrayList<CircleBean> = arrayListOf()

    class Holder(val binding: CircleItemBinding) : RecyclerView.ViewHolder(binding.rootView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(CircleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bean = list[position]
        // The create block is hidden on every row of this list.
        holder.binding.llCreate.visibility = View.GONE
        // The pay tag shows for every isMoney value except 1, so 0 shows it too.
        holder.binding.tvPay.visibility = if (bean.isMoney != 1) View.VISIBLE else View.GONE
        holder.binding.tvTitle.text = bean.minGroupName
        ImageLoader.loadImage(bean.groupHeads, holder.binding.ivCover)
        holder.binding.rootView.setOnClickListener {
            // The whole bean travels as "data", so it must be Serializable or Parcelable, and the
            // id goes as a string in "circle_id".
            activity.startActivity(
                Intent(activity, CircleDetailActivity::class.java)
                    .putExtra("data", bean).putExtra("circle_id", bean.id.toString())
            )
        }
    }
}
