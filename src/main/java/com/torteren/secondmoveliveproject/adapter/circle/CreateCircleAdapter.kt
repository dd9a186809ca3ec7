/*
 * Lists circles and group chats as cards, where an isCreate entry shows a create button instead.
 * onBindViewHolder sets visibility for the create button, pay tag and main content. It wires the
 * card tap to handleItemClick and the button to handleCreateClick. handleItemClick first branches
 * on type. Type 2 entries open a group chat through TUICore or the group join screen, and all
 * others open the circle join or detail screen. Only that circle branch reports back through
 * OnCircleActionListener.
 */
package com.torteren.secondmoveliveproject.adapter.circle

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torteren.secondmoveliveproject.activity.circle.CircleCreateActivity
import com.torteren.secondmoveliveproject.activity.circle.CircleDetailActivity
import com.torteren.secondmoveliveproject.activity.circle.CircleJoinActivity
import com.torteren.secondmoveliveproject.activity.group.GroupJoinActivity
import com.torteren.secondmoveliveproject.bean.circle.CircleBean
import com.torteren.secondmoveliveproject.databinding.CircleItemBinding
import com.torteren.secondmoveliveproject.utils.ImageLoader
import com.tencent.qcloud.tuicore.TUICore

class CreateCircleAdapter(
    private val activity: Activity,
    var list: ArrayList<CircleBean> = arrayListOf()
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Informed only for entries whose type is not 2. While null, no callback is made.
     */
    var listener: OnCircleActionListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = CircleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CircleViewHolder(binding)
    }

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as CircleViewHolder).binding

        //是否显示创建按钮
        if(list[position].isCreate){
            // tvPay is set here and again below. The isMoney check further down decides its final
            // visibility.
            binding.groupMain.visibility = View.GONE
            binding.tvPay.visibility = View.GONE
            binding.llCreate.visibility = View.VISIBLE
        }else{
            binding.groupMain.visibility = View.VISIBLE
            binding.tvPay.visibility = View.VISIBLE
            binding.llCreate.visibility = View.GONE
        }

        list[position].let {

            //设置名称
            binding.tvTitle.text = it.minGroupName
            //设置封面
            ImageLoader.loadImage(it.groupHeads, binding.ivCover)
            //显示付费标签
            if (it.isMoney != 1 && !it.isCreate) {
                binding.tvPay.visibility = View.VISIBLE
            } else {
                binding.tvPay.visibility = View.GONE
            }

        }

        binding.rootView.setOnClickListener { handleItemClick(position, it) }
        binding.llCreate.setOnClickListener { handleCreateClick(it) }

    }

    /**
     * 进入创建圈子
     */
    private fun handleCreateClick(view: View) {
        activity.startActivity(Intent(activity, CircleCreateActivity::class.java))
    }

    /**
     * 点击条目
     */
    private fun handleItemClick(position: Int, view: View) {
        //判断创建的是圈子还是群聊，并判断是否已加入
        if (list[position].type==2){
            if (list[position].isJoin==2){
                val bundle = Bundle()
                bundle.putInt("chatType", 2)
                bundle.putString("chatId", list[position].id.toString())
                bundle.putString("chatName", list[position].minGroupName)
                bundle.putString("faceUrl", list[position].groupHeads)
                TUICore.startActivity(
                    "GroupChatActivity", bundle
                )
            }else{
                val intent = Intent(activity, GroupJoinActivity::class.java)
                intent.putExtra("circle_id", list[position].shortId.toString())
                activity.startActivity(intent)
            }
            // Returning here keeps type 2 taps out of the circle branch and its listener call.
            return
        }
        // isJoin == 1 opens the join screen and reports false. Anything else opens detail and
        // reports true. The flag only says which screen was launched, not what the user did there.
        if (list[position].isJoin==1){
            activity.startActivity(
                Intent(activity, CircleJoinActivity::class.java)
                    .putExtra("data", list[position])
                    .putExtra("circle_id", list[position].id.toString())
            )
            listener?.onActionDone(false)
        }else{
            activity.startActivity(
                Intent(activity, CircleDetailActivity::class.java)
                    .putExtra("data", list[position])
                    .putExtra("circle_id", list[position].id.toString())
            )
            listener?.onActionDone(true)
        }
    }

    inner class CircleViewHolder(val binding: CircleItemBinding) :
        RecyclerView.ViewHolder(binding.rootView)

    /**
     * Lets the host react after a circle tap. isAddedOrCreated is true exactly when the detail
     * screen was launched.
     */
    interface OnCircleActionListener {
        /**
         * 操作完成
         */
        fun onActionDone(isAddedOrCreated: Boolean)
    }
}
