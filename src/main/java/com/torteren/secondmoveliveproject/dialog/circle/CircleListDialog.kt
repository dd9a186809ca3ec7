/*
 * Shows a dialog that lists CircleBean items in a vertical RecyclerView through
 * CircleListAdapter2. The constructor inflates the layout, builds the dialog, then creates the
 * adapter over the given list and attaches it. Item clicks go to whatever listener is passed to
 * setItemListener; this class itself never dismisses the dialog.
 */
package com.torteren.secondmoveliveproject.dialog.circle

import android.app.AlertDialog
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.adapter.circle.CircleListAdapter2
import com.torteren.secondmoveliveproject.bean.circle.CircleBean
import com.torteren.secondmoveliveproject.databinding.CircleListBinding
import com.torteren.secondmoveliveproject.dialog.DialogUtils

import java.util.ArrayList

class CircleListDialog(
    context: AppCompatActivity,
    arrayList: ArrayList<CircleBean>,
) {
    /**
     * Must stay above binding, whose initializer inflates through activity.
     */
    private val activity: AppCompatActivity = context
    private val binding = inflateBinding()
    lateinit var dialog: AlertDialog
    /**
     * A val without an initializer, assigned exactly once in init.
     */
    private val adapter: CircleListAdapter2

    init {
        dialog = DialogUtils.createDialog(activity, binding.rootView, 20, true)
        adapter = CircleListAdapter2(activity, arrayList)
        binding.rvCircle.layoutManager = LinearLayoutManager(activity)
        binding.rvCircle.adapter = adapter
    }

    private fun inflateBinding(): CircleListBinding {
        val view = activity.layoutInflater.inflate(R.layout.dialog_circle_list, null, false)
        val rvCircle = view.findViewById<RecyclerView>(R.id.rv_circle)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.rv_circle)
            )
        return CircleListBinding(view as LinearLayout, rvCircle)
    }

    /**
     * Works any time after construction, because the adapter already exists once init has run;
     * each call replaces the previous listener.
     */
    fun setItemListener(listener: CircleListAdapter2.OnItemClickListener) {
        adapter.onItemClickListener = listener
    }
}
