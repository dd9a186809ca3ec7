/*
 * Binds the left-hand city column of the city picker. Each row shows the city from
 * activity.cityList at its position, black when it equals activity.selectedCityIndex and
 * main_text9 otherwise. A tap makes that city current and reloads activity.areaList with its
 * areas, which AreaListAdapter then shows.
 */
package com.torteren.secondmoveliveproject.activity.mine

import android.content.Context
import android.view.View

import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.base.BaseRecyclerAdapter
import com.torteren.secondmoveliveproject.base.BaseViewHolder
import com.torteren.secondmoveliveproject.bean.CityJsonBean

/**
 * 左侧CityListView的适配器
 */
internal class CityListAdapter(
    private val activity: EditDataActivity,
    context: Context,
    list: MutableList<CityJsonBean.DataBean.ListBean.CitiesListBean>
) :
    BaseRecyclerAdapter<CityJsonBean.DataBean.ListBean.CitiesListBean>(context, list) {
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.recy_left_item_layout
    }

    override fun onBind(holder: BaseViewHolder, position: Int) {
        val tv = holder.getTextView(R.id.tv_sf_or_City)
        // Only the first row shows view_line.
        if (position == 0) {
            holder.getView(R.id.view_line).visibility = View.VISIBLE
        } else {
            holder.getView(R.id.view_line).visibility = View.GONE
        }
        if (activity.selectedCityIndex == position){
            tv.setTextColor(activity.resources.getColor(R.color.black))
        }else{
            tv.setTextColor(activity.resources.getColor(R.color.main_text9))
        }
        tv.text = "" + activity.cityList[position].city
        tv.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                activity.selectedCityIndex = position
                // The area index goes back to 0 because the old index may be past the end of the
                // new city's area list, which CityConfirmListener indexes.
                activity.selectedAreaIndex = 0
                // Clearing before addAll replaces the areas instead of appending. A city with no
                // areas leaves areaList empty, and confirm then uses the city name alone.
                activity.areaList.clear()
                activity.areaList.addAll(activity.cityList[activity.selectedCityIndex].areaList)
                notifyDataSetChanged()
                activity.cityAdapter.notifyDataSetChanged()
                activity.areaAdapter.notifyDataSetChanged()
            }
        })

    }


}
