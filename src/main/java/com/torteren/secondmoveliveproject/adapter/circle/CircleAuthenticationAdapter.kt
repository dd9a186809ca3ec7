/*
 * Shows image slots where a blank path is an empty "add" slot and a non-blank path shows the
 * loaded image with a remove control. No taps are handled here. Remove taps pass the bound
 * position to the listener, and whole-item taps call the add callback only for blank slots.
 */
package com.torteren.secondmoveliveproject.adapter.circle

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torteren.secondmoveliveproject.databinding.CircleAuthItemBinding
import com.torteren.secondmoveliveproject.utils.ImageLoader

class CircleAuthenticationAdapter(
    private val activity: Activity,
    private val list: ArrayList<String>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Optional. While it is null, both remove and add taps are dropped without effect.
     */
    var listener: PictureAdapter.OnPictureActionListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = CircleAuthItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ImageViewHolder(binding)
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as ImageViewHolder).binding

        // 设置图片或占位图
        if (list[position].isNullOrBlank()) {
            binding.ivCover.visibility = View.GONE
            binding.imgAdd.visibility = View.VISIBLE
            binding.llCreate.visibility = View.GONE
        } else {
            binding.llCreate.visibility = View.VISIBLE
            binding.ivCover.visibility = View.VISIBLE
            binding.imgAdd.visibility = View.GONE
            ImageLoader.displayImage(list[position],binding.ivCover, "")
        }

        // 设置点击事件
        binding.llCreate.setOnClickListener { handleRemoveClick(position, it) }
        // The root tap fires on every slot, but handleAddClick checks the entry again, so tapping
        // a filled image does nothing.
        binding.rootView.setOnClickListener { handleAddClick(position, it) }
    }

    private fun handleRemoveClick(position: Int, view: View) {
        listener?.onRemoveClick(position)
    }

    private fun handleAddClick(position: Int, view: View) {
        val auth = list[position]
        if (auth.isNullOrBlank()){
            listener?.onAddClick()
        }

    }

    inner class ImageViewHolder(val binding: CircleAuthItemBinding) :
        RecyclerView.ViewHolder(binding.rootView)
}
