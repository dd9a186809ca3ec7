/*
 * Shows a list of prepared strings as plain TextView rows built in code, one row per string.
 */
package com.torteren.secondmoveliveproject.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** Profile info rows: one line of text each. */
class PersonalInfoAdapter(private val rows: List<String>) : RecyclerView.Adapter<PersonalInfoAdapter.Holder>() {
    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context).apply {
        setPadding(0, 8, 0, 8)
        /**
         * Layout params are set here because the view is not inflated into the parent;
         * MATCH_PARENT makes each row span the list's width.
         */
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.text.text = rows[position]
    }

    override fun getItemCount() = rows.size
}
