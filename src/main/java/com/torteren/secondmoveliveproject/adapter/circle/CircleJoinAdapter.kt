/*
 * Renders circles as cards. An entry flagged isCreate becomes an apply/create button instead of
 * the normal content. A card tap picks its target screen from isEditMode and the entry's isJoin.
 * The button tap picks one from the stored user's isSettled value. isEditMode is read only at bind
 * time, so after it changes the caller must notify the adapter before rows reflect it. Each
 * launched circle screen gets the whole CircleBean under "data" and its id as a string under
 * "circle_id".
 */
package com.torteren.secondmoveliveproject.adapter.circle

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torteren.secondmoveliveproject.activity.circle.CircleCreateActivity
import com.torteren.secondmoveliveproject.activity.circle.CircleDetailActivity
import com.torteren.secondmoveliveproject.activity.circle.CircleJoinActivity
import com.torteren.secondmoveliveproject.activity.circle.CircleMasterAuthenticationActivity
import com.torteren.secondmoveliveproject.bean.circle.CircleBean
import com.torteren.secondmoveliveproject.databinding.CircleBlackItemBinding
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.utils.ImageLoader
import com.torteren.secondmoveliveproject.utils.minepersonal.UserInfoHelper

class CircleJoinAdapter(
    private val activity: Activity,
    var list: ArrayList<CircleBean> = arrayListOf()
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * When true, every card shows vUpdate, and any card tap opens the detail screen whatever
     * isJoin holds.
     */
    var isEditMode = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            CircleBlackItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CircleBlackViewHolder(binding)
    }

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as CircleBlackViewHolder).binding

        //是否显示创建按钮
        if(list[position].isCreate){
            binding.groupMain.visibility = View.GONE
            binding.llCreate.visibility = View.VISIBLE
        }else{
            binding.groupMain.visibility = View.VISIBLE
            binding.llCreate.visibility = View.GONE
        }

        //是否是编辑模式
        if(isEditMode){
            binding.vUpdate.visibility = View.VISIBLE
        }else{
            binding.vUpdate.visibility = View.GONE
        }

        // Title and cover are bound for every entry, including isCreate ones.
        list[position].let {

            binding.tvTitle.text = it.minGroupName
            //设置封面
            ImageLoader.loadImage(it.groupHeads, binding.ivCover)
        }

        // The lambdas capture the position passed to this bind and look the entry up again when
        // tapped.
        binding.rootView.setOnClickListener { handleItemClick(position, it) }
        binding.llCreate.setOnClickListener { handleAuthClick(it) }
    }

    //点击申请认证
    private fun handleAuthClick(view: View) {
        // The user info is read on every tap. 0 only shows a toast, 1 opens the create screen, and
        // 2 and 3 both open the master authentication screen. Any other value does nothing.
        val isSettled = UserInfoHelper.getUserInfo(activity).data.isSettled
        when(isSettled){
            0 -> ToastUtils.showToast("审核中")
            1 -> activity.startActivity(
                Intent(activity, CircleCreateActivity::class.java)
            )
            2 -> activity.startActivity(
                Intent(activity, CircleMasterAuthenticationActivity::class.java)
            )
            3 -> activity.startActivity(
                Intent(activity, CircleMasterAuthenticationActivity::class.java)
            )
        }
    }

    /**
     * Edit mode is checked first. Outside it, isJoin == 1 leads to the join screen, and any other
     * value, e.g. 0 or 2, leads to the detail screen.
     */
    private fun handleItemClick(position: Int, view: View) {
        if (isEditMode) {
            activity.startActivity(
                Intent(activity, CircleDetailActivity::class.java)
                    .putExtra("data", list[position])
                    .putExtra("circle_id", list[position].id.toString())
            )
        }else if (list[position].isJoin==1){
            activity.startActivity(
                Intent(activity, CircleJoinActivity::class.java)
                    .putExtra("data", list[position])
                    .putExtra("circle_id", list[position].id.toString())
            )
        }else{
            activity.startActivity(
                Intent(activity, CircleDetailActivity::class.java)
                    .putExtra("data", list[position])
                    .putExtra("circle_id", list[position].id.toString())
            )
        }
    }

    inner class CircleBlackViewHolder(val binding: CircleBlackItemBinding) :
        RecyclerView.ViewHolder(binding.rootView)
}
