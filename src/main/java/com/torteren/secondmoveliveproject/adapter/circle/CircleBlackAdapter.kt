/*
 * Shows circle rows with a cover, title, pay label and a select icon, and tracks one selected row
 * in selectedPosition, which both binding and the click handlers read and write. Tapping the icon
 * moves the selection and rebinds every row. Tapping the row opens CircleJoinActivity or
 * CircleDetailActivity depending on isJoin, and the detail path clears the selection first.
 * Callers fill or replace list directly, so they must notify the adapter themselves after changing
 * it.
 */
package com.torteren.secondmoveliveproject.adapter.circle

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.activity.circle.CircleDetailActivity
import com.torteren.secondmoveliveproject.activity.circle.CircleJoinActivity
import com.torteren.secondmoveliveproject.bean.circle.CircleBean
import com.torteren.secondmoveliveproject.databinding.ItemCircleBlackRecommendBinding
import com.torteren.secondmoveliveproject.utils.ImageLoader

/**
 * Only the activity-only secondary constructor is public, so every instance starts with an empty
 * list that the caller fills later.
 */
class CircleBlackAdapter private constructor(private val act: Activity, var list: ArrayList<CircleBean>): RecyclerView.Adapter<CircleBlackAdapter.BlackViewHolder>() {

    constructor(act: Activity) : this(act, ArrayList())

    /**
     * -1 means no row is selected: no list index is negative, so onBindViewHolder then draws every
     * row with the normal icon.
     */
    var selectedPosition: Int = -1

    inner class BlackViewHolder(val binding: ItemCircleBlackRecommendBinding): RecyclerView.ViewHolder(binding.rootView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlackViewHolder {
        /**
         * attachToRoot is false because RecyclerView attaches item views itself. The binding is
         * assembled by hand from these lookups, and the cast at the end requires the layout root
         * to be a ConstraintLayout.
         */
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_circle_black_recommend, parent, false)
        // 缺少必需的子视图时抛出异常
        val ivCover = view.findViewById<ShapeableImageView>(R.id.iv_cover)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.iv_cover))
        val ivSelect = view.findViewById<ImageView>(R.id.iv_select)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.iv_select))
        val tvPay = view.findViewById<TextView>(R.id.tv_pay)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_pay))
        val tvTitle = view.findViewById<TextView>(com.yitian.ytapp.R.id.tv_title)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(com.yitian.ytapp.R.id.tv_title))
        return BlackViewHolder(ItemCircleBlackRecommendBinding(view as ConstraintLayout, ivCover, ivSelect, tvPay, tvTitle))
    }

    override fun onBindViewHolder(holder: BlackViewHolder, position: Int) {
        val binding = holder.binding
        val bean = list[position]

        binding.tvTitle.text = bean.minGroupName
        ImageLoader.loadImage(bean.groupHeads, binding.ivCover)
        // The pay label is shown only when isMoney is not 1 and isCreate is false. For example,
        // isMoney 0 with isCreate true hides it.
        binding.tvPay.visibility = if (bean.isMoney == 1 || bean.isCreate) View.GONE else View.VISIBLE
        // The select icon is visible only for circles not joined yet (isJoin == 1), so only those
        // rows can be selected.
        if (bean.isJoin == 1){
            binding.ivSelect.visibility = View.VISIBLE
        }else{
            binding.ivSelect.visibility = View.GONE
        }

        // The icon image is set on every bind, so a recycled holder never keeps the selected image
        // from an earlier row.
        if (selectedPosition == position){
            binding.ivSelect.setImageResource(R.drawable.circle_tab_select)
        }else{
            binding.ivSelect.setImageResource(R.drawable.circle_tab_normal)
        }

        // Listeners are reattached on each bind and capture the position as it was at bind time.
        binding.ivSelect.setOnClickListener { selectItem(position) }
        binding.rootView.setOnClickListener { onRootClick(position) }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Single selection: the old index is overwritten and a full rebind clears the old highlight.
     * Tapping the already selected row keeps it selected rather than toggling it off.
     */
    private fun selectItem(position: Int){
        selectedPosition = position
        notifyDataSetChanged()
    }

    private fun onRootClick(position: Int){
        // The bean goes under "data" and the id, as a string, under "circle_id". Circles not joined
        // yet open CircleJoinActivity and keep the selection.
        if ( list[position].isJoin == 1){
            act.startActivity(
                Intent(act, CircleJoinActivity::class.java)
                    .putExtra("data",list[position])
                    .putExtra("circle_id", list[position].id.toString())
            )
        }else{
            // The selection is cleared before the detail screen opens, so no row is highlighted
            // when the user returns.
            selectedPosition = -1
            notifyDataSetChanged()

            act.startActivity(
                Intent(act, CircleDetailActivity::class.java)
                    .putExtra("data",list[position])
                    .putExtra("circle_id", list[position].id.toString())
            )
        }
    }
}
