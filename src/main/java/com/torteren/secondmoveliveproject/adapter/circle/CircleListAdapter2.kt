/*
 * Shows circles to choose from, reusing CircleListAdapter's row holder, and reports the tapped
 * circle to onItemClickListener instead of opening it.
 */
package com.torteren.secondmoveliveproject.adapter.circle

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.torteren.secondmoveliveproject.bean.circle.CircleBean
import com.torteren.secondmoveliveproject.databinding.CircleItemBinding
import com.torteren.secondmoveliveproject.utils.ImageLoader

/** Circles to pick from (CircleListDialog); a tap reports the circle. */
class CircleListAdapter2(private val activity: AppCompatActivity, private val list: ArrayList<CircleBean>) :
    RecyclerView.Adapter<CircleListAdapter.Holder>() {
    /**
     * Read at tap time; while null, taps do nothing.
     */
    var onItemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(position: Int, bean: CircleBean)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CircleListAdapter.Holder(CircleItemBinding.inflate(LayoutInflater.from(activity), parent, false))

    /**
     * Counts the caller's list directly, so the caller must notify after changing it.
     */
    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: CircleListAdapter.Holder, position: Int) {
        val bean = list[position]
        holder.binding.llCreate.visibility = View.GONE
        // Unlike CircleListAdapter, the pay tag is always hidden here, whatever isMoney holds.
        holder.binding.tvPay.visibility = View.GONE
        holder.binding.tvTitle.text = bean.minGroupName
        ImageLoader.loadImage(bean.groupHeads, holder.binding.ivCover)
        // The position is the one captured at bind time.
        holder.binding.rootView.setOnClickListener { onItemClickListener?.onItemClick(position, bean) }
    }
}
