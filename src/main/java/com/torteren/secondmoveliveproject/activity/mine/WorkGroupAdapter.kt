/*
 * Binds the occupation group column of the occupation picker. A tap on a group makes it current
 * and loads its zhiyeList into activity.positionList. WorkPositionAdapter displays that list, and
 * WorkConfirmListener reads it when saving.
 */
package com.torteren.secondmoveliveproject.activity.mine

import android.content.Context
import android.view.View

import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.base.BaseRecyclerAdapter
import com.torteren.secondmoveliveproject.base.BaseViewHolder
import com.torteren.secondmoveliveproject.bean.EditDataWorkBean

/**
 * 职业分类列表的适配器
 */
internal class WorkGroupAdapter(
    private val activity: EditDataActivity,
    context: Context,
    list: MutableList<EditDataWorkBean.DataBean>
) :
    BaseRecyclerAdapter<EditDataWorkBean.DataBean>(context, list) {
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.recy_left_item_layout
    }

    /**
     * Rows show the name from activity.workList. The row at selectedGroupIndex is black and every
     * other row is main_text9. Only the first row shows view_line.
     */
    override fun onBind(holder: BaseViewHolder, position: Int) {
        val tv = holder.getTextView(R.id.tv_sf_or_City)
        tv.text = "" + activity.workList[position].name
        if (position == 0) {
            holder.getView(R.id.view_line).visibility = View.VISIBLE
        } else {
            holder.getView(R.id.view_line).visibility = View.GONE
        }
        if (activity.selectedGroupIndex == position){
            tv.setTextColor(activity.resources.getColor(R.color.black))
        }else{
            tv.setTextColor(activity.resources.getColor(R.color.main_text9))
        }

        tv.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // positionList is cleared before addAll so it holds only the tapped group's items.
                // The position index resets to 0 because the old one may lie past the end of the
                // new list. An empty zhiyeList leaves positionList empty, and confirm then shows a
                // toast.
                activity.positionList.clear()
                activity.selectedPositionIndex = 0
                activity.selectedGroupIndex = position
                activity.positionList.addAll(activity.workList[position].zhiyeList)
                notifyDataSetChanged()
                // Both lists are refreshed: this one moves the group highlight, and
                // workPositionAdapter shows the new positions.
                activity.workPositionAdapter.notifyDataSetChanged()
            }
        })

    }


}
