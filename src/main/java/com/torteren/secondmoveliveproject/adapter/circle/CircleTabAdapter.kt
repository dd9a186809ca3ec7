/*
 * Shows a row of text tabs, gives the tab at selectedPosition a highlight background, and reports
 * every tap to listener with the tab's text. A tap moves the highlight and rebinds all tabs,
 * except on the "签到" tab, which is reported but never becomes selected. Callers that replace list
 * or set selectedPosition directly must notify the adapter.
 */
package com.torteren.secondmoveliveproject.adapter.circle

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.databinding.ItemCircleTabBinding

class CircleTabAdapter private constructor(var list: ArrayList<String>): RecyclerView.Adapter<CircleTabAdapter.TabViewHolder>() {

    constructor() : this(ArrayList())

    interface TabSelectListener {
        fun onTabSelected(tab: String)
    }

    // 标签选中监听器
    var listener: TabSelectListener? = null

    /**
     * Starts at 0, so the first tab is highlighted before any tap.
     */
    var selectedPosition: Int = 0

    inner class TabViewHolder(val binding: ItemCircleTabBinding): RecyclerView.ViewHolder(binding.rootView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_circle_tab, parent, false)
        val tvTab = view.findViewById<TextView>(R.id.tv_tab)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_tab))
        return TabViewHolder(ItemCircleTabBinding(view as LinearLayout, tvTab))
    }

    override fun onBindViewHolder(holder: TabViewHolder, position: Int) {
        val binding = holder.binding
        if(selectedPosition == position) {
            binding.tvTab.setBackgroundResource(R.drawable.circle_shape_tab_select_bg)

        }else{
            // The background is cleared explicitly because a recycled holder may still carry the
            // highlight from another tab.
            binding.tvTab.setBackgroundDrawable(null)
        }

        binding.tvTab.text = list[position]
        binding.rootView.setOnClickListener { onTabClick(position) }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    private fun onTabClick(position: Int){

        // Example: with tab 0 selected, tapping "签到" at index 2 leaves selectedPosition at 0, but
        // the listener still receives "签到".
        if(list[position] != "签到"){
            selectedPosition = position
            notifyDataSetChanged()
        }
        // 调用监听器方法，传递选中的标签
        listener?.onTabSelected(list[position])
    }
}
