/*
 * Shows a list of article types inside a dialog and reports the row the user taps. The constructor
 * inflates the layout, checks its views and builds the binding and dialog. It then wires the
 * RecyclerView to an inner adapter that reads the outer list field on every bind. Callers fill the
 * rows with setData and may set listener. Tapping a row passes that row's bean to listener, if one
 * is set, and closes the dialog; Cancel only closes it.
 */
package com.torteren.secondmoveliveproject.dialog

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.bean.ArticleTypeBean
import com.torteren.secondmoveliveproject.databinding.ArticleTypeDialogBinding
import com.torteren.secondmoveliveproject.databinding.ArticleTypeItemBinding

class ArticleTypeDialog(act: Activity) {
    internal val activity: Activity
    private lateinit var binding: ArticleTypeDialogBinding
    lateinit var dialog: Dialog

    /**
     * Starts empty, so the adapter reports zero rows until setData runs; setData stores the
     * caller's list object itself, not a copy.
     */
    internal lateinit var list: ArrayList<ArticleTypeBean>
    private lateinit var adapter: ArticleTypeAdapter

    /**
     * Optional: when it is null, a row tap still closes the dialog but reports nothing.
     */
    var listener: OnArticleTypeSelectedListener? = null

    interface OnArticleTypeSelectedListener {
        fun onArticleTypeSelected(articleType: ArticleTypeBean)
    }

    init {
        activity = act

        // Each view of the layout is required; a missing one fails with its resource name
        val view = act.layoutInflater.inflate(R.layout.dialog_article_type, null, false)
        val rv = view.findViewById<RecyclerView>(R.id.rv)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.rv))
        val tvCancel = view.findViewById<TextView>(R.id.tv_cancel)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_cancel))
        val tvTitle = view.findViewById<TextView>(com.yitian.ytapp.R.id.tv_title)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(com.yitian.ytapp.R.id.tv_title))
        // The cast needs the layout's root to be a LinearLayout; any other root throws
        // ClassCastException here.
        binding = ArticleTypeDialogBinding(view as LinearLayout, rv, tvCancel, tvTitle)
        dialog = DialogUtils.createListDialog(binding.rootView)
        list = arrayListOf()

        binding.tvCancel.setOnClickListener(this::onCancelClick)

        adapter = ArticleTypeAdapter()
        binding.rv.layoutManager = LinearLayoutManager(activity)
        binding.rv.adapter = adapter
    }

    private fun onCancelClick(v: View) {
        dialog.dismiss()
    }

    fun setData(list: ArrayList<ArticleTypeBean>) {
        this.list = list
        // Redraws all rows from the new list; for example, three beans give getItemCount 3 and
        // rows 0 to 2, each titled with its bean's articleType.
        adapter.notifyDataSetChanged()
    }

    inner class ArticleTypeViewHolder(binding: ArticleTypeItemBinding) :
        RecyclerView.ViewHolder(binding.rootView) {
        internal val binding: ArticleTypeItemBinding

        init {
            this.binding = binding
        }
    }

    inner class ArticleTypeAdapter : RecyclerView.Adapter<ArticleTypeViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleTypeViewHolder {
            val binding = ArticleTypeItemBinding.inflate(LayoutInflater.from(activity), parent)
            return ArticleTypeViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ArticleTypeViewHolder, position: Int) {
            // The handler keeps the position it was bound with, so tapping row 1 sends list[1] to
            // the listener and then closes the dialog.
            holder.binding.rootView.setOnClickListener {
                listener?.let {
                    it.onArticleTypeSelected(list[position])
                }
                dialog.dismiss()
            }
            holder.binding.tvTitle.text = list[position].articleType
        }

        override fun getItemCount(): Int {
            return list.size
        }
    }
}
