/*
 * Binds circle comments and hides each comment's avatar, nickname, text and image unless the
 * viewer is its author or userRole is 2. Like taps, and reply taps on top-level comments, go out
 * through listener; avatar taps open a profile screen. userId is fixed at construction, while
 * userRole is assigned afterwards by the caller, who must notify the adapter for a change to show.
 */
package com.torteren.secondmoveliveproject.adapter.circle

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.activity.PersonalDetailsActivity
import com.torteren.secondmoveliveproject.bean.circle.CircleCommentBean
import com.torteren.secondmoveliveproject.databinding.CircleCommentItemBinding
import com.torteren.secondmoveliveproject.utils.ImageLoader
import com.torteren.secondmoveliveproject.utils.minepersonal.UserInfoHelper

class CircleCommentAdapter private constructor(private val act: AppCompatActivity, private val userId: String, var list: ArrayList<CircleCommentBean>): RecyclerView.Adapter<CircleCommentAdapter.CommentViewHolder>() {

    constructor(act: AppCompatActivity, userId: String) : this(act, userId, ArrayList())

    inner class CommentViewHolder(val binding: CircleCommentItemBinding): RecyclerView.ViewHolder(binding.rootView)
    /**
     * The calls to listener are null-safe, so while it is unset, like and reply taps do nothing.
     */
    var listener: CommentActionListener? = null // 声明监听器接口类型的变量

    /**
     * Only the value 2 grants full visibility. At the default -1, the viewer sees only comments
     * whose author id equals userId.
     */
    var userRole: Int = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.circle_item_comment, parent, false)
        // 缺少必需的子视图时抛出异常
        val ivAvatar = view.findViewById<ImageFilterView>(R.id.iv_avatar)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.iv_avatar))
        val ivImage = view.findViewById<ImageFilterView>(R.id.iv_image)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.iv_image))
        val ivLike = view.findViewById<ImageView>(R.id.iv_like)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.iv_like))
        val tvContent = view.findViewById<TextView>(R.id.tv_content)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_content))
        val tvNick = view.findViewById<TextView>(R.id.tv_nick)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_nick))
        val tvTime = view.findViewById<TextView>(R.id.tv_time)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_time))
        return CommentViewHolder(CircleCommentItemBinding(view as ConstraintLayout, ivAvatar, ivImage, ivLike, tvContent, tvNick, tvTime))
    }

    override fun onBindViewHolder(holder: CommentViewHolder, position: Int) {
        val binding = holder.binding
        val bean = list[position]

        // 根据权限显示头像
        if(canSeeContent(bean.userId.toString())){
            ImageLoader.loadImage(bean.pic, binding.ivAvatar)
        } else {
            binding.ivAvatar.setImageResource(R.color.circle_color)
        }
        // 根据权限显示昵称
        if (canSeeContent(bean.userId.toString())){
            binding.tvNick.text = bean.nick.toString()
        }else{
            binding.tvNick.text = "匿名用户"
        }
        // createTime is shown exactly as the bean holds it, with no formatting.
        binding.tvTime.text = bean.createTime.toString()

        //点赞状态
        if (bean.action == 1){
            binding.ivLike.setImageResource(R.drawable.ic_circle_like)
        }else if (bean.action == 0){
            binding.ivLike.setImageResource(R.drawable.ic_circle_no_like)
        }

        binding.ivLike.setOnClickListener { onLikeClick(position, bean) }

        // 根据权限显示内容
        if(!bean.replyNick.isNullOrBlank()){

            if(canSeeContent(bean.userId.toString())){
                binding.tvContent.text = "回复${bean.replyNick}：" + bean.content
            } else {
                binding.tvContent.text = "[私密评论]"
            }
            binding.ivLike.visibility = View.GONE

        } else {

            if(canSeeContent(bean.userId.toString())){
                binding.tvContent.text = bean.content.toString()
            } else {
                binding.tvContent.text = "[私密评论]"
            }

            binding.ivLike.visibility = View.VISIBLE
        }

        // 根据权限显示图片内容
        if(canSeeContent(bean.userId.toString())){
            ImageLoader.loadContentImage(bean.image, binding.ivImage)
            binding.ivImage.visibility = View.VISIBLE
        } else {
            binding.ivImage.visibility = View.GONE
        }

        binding.ivAvatar.setOnClickListener { onAvatarClick(bean, position) }
        binding.rootView.setOnClickListener { onReplyClick(position) }
    }

    // 定义监听器接口
    interface CommentActionListener {
        fun onReplyClick(bean: CircleCommentBean)
        fun onLikeClick(position: Int, bean: CircleCommentBean)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    private fun onAvatarClick(bean: CircleCommentBean,  position: Int){

        // Avatar taps on hidden comments are ignored, so an anonymous author's profile cannot be
        // opened from here.
        if(!canSeeContent(bean.userId.toString())){
            return
        }

        act.startActivity(Intent(act, PersonalDetailsActivity::class.java).apply {
            putExtra("userid", list[position].userId.toString())
            // "self" is sent only when the comment's author id equals the logged-in user's id read
            // through UserInfoHelper; any other author gets "other".
            putExtra("isSelfOrOther", if (list[position].userId == UserInfoHelper.getUserInfo(act).data.id) "self" else "other")
        })
    }

    private fun onLikeClick(position: Int, bean: CircleCommentBean) {
        listener?.onLikeClick(position, bean)
    }

    private fun onReplyClick(position: Int){
        // Only top-level comments (blank replyNick) are forwarded for a reply, so tapping a reply
        // row does nothing.
        if(list[position].replyNick.isNullOrBlank()){
            listener?.onReplyClick(list[position])
        }
    }

    // 判断用户是否有权限查看内容
    private fun canSeeContent(listUserId: String): Boolean {
        // Example: with userId "5", a comment by "5" is visible; a comment by "7" is visible only
        // when userRole is 2.
        return listUserId == userId || userRole == 2
    }
}
