/*
 * Binds the area rows of the city picker. Each row shows the name from activity.areaList at its
 * position. The row equal to activity.selectedAreaIndex is drawn black and the rest main_text9,
 * and a tap moves that index and redraws the list. CityConfirmListener later reads the same index
 * to build the address text.
 */
package com.torteren.secondmoveliveproject.activity.mine

import android.content.Context
import android.view.View

import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.base.BaseRecyclerAdapter
import com.torteren.secondmoveliveproject.base.BaseViewHolder
import com.torteren.secondmoveliveproject.bean.CityJsonBean

internal class AreaListAdapter(
    private val activity: EditDataActivity,
    context: Context,
    list: MutableList<CityJsonBean.DataBean.ListBean.CitiesListBean.AreaListBean>
) :
    BaseRecyclerAdapter<CityJsonBean.DataBean.ListBean.CitiesListBean.AreaListBean>(
        context,
        list
    ) {
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.recy_left_item_layout
    }

    override fun onBind(holder: BaseViewHolder, position: Int) {
        val tv = holder.getTextView(R.id.tv_sf_or_City)
        // Row 0 alone shows view_line, and every other row hides it explicitly so a reused row
        // view does not keep it.
        if (position == 0) {
            holder.getView(R.id.view_line).visibility = View.VISIBLE
        } else {
            holder.getView(R.id.view_line).visibility = View.GONE
        }
        if (activity.selectedAreaIndex == position){
            tv.setTextColor(activity.resources.getColor(R.color.black))
        }else{
            tv.setTextColor(activity.resources.getColor(R.color.main_text9))
        }
        tv.text = "" + activity.areaList[position].name
        tv.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Only the index changes here; nothing is saved until the confirm button runs
                // CityConfirmListener.
                activity.selectedAreaIndex = position
                notifyDataSetChanged()
            }
        })
    }


}
