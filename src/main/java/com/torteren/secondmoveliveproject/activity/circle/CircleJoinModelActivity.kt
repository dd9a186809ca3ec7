/*
 * Lets the user switch a circle between free and paid joining, with a price for paid joining, and
 * save the change. onCreate reads the CircleBean from the intent and shows the matching mode. The
 * tab clicks go through setJoinMode, which keeps joinMode in step with the views. Saving in paid
 * mode sends the edited circle through CircleViewModel2.updateCircle. The result observer then
 * broadcasts the change and closes the screen.
 */
package com.torteren.secondmoveliveproject.activity.circle

import android.graphics.Typeface
import android.os.Bundle
import android.view.View

import com.torteren.secondmoveliveproject.base.BaseActivityNew
import com.torteren.secondmoveliveproject.bean.circle.CircleBean
import com.torteren.secondmoveliveproject.bean.circle.CircleInfoChangeEvent
import com.torteren.secondmoveliveproject.databinding.CircleJoinModelBinding
import com.torteren.secondmoveliveproject.viewmodel.CircleViewModel2
import com.torteren.secondmoveliveproject.utils.ToastUtils

import org.greenrobot.eventbus.EventBus

class CircleJoinModelActivity : BaseActivityNew() {
    private lateinit var binding: CircleJoinModelBinding
    private lateinit var viewModel: CircleViewModel2
    private var circle: CircleBean? = null
    /**
     * Mirrors the selected tab; onSubmitClicked reads it to choose between just closing and
     * sending an update.
     */
    private var joinMode = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CircleJoinModelBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
        initRootLayout(binding.llRoot)

        viewModel = CircleViewModel2()
        // Hides the loading shown by onSubmitClicked. On code 0 it posts the same edited circle
        // object so subscribers see the new price, then closes; otherwise it toasts the server
        // message.
        viewModel.updateCircleResult.observe(this) {
            hideLoading()
            if (it.code == 0) {
                EventBus.getDefault().post(CircleInfoChangeEvent(circle))
                finish()
            } else ToastUtils.showToast(it.msg)
        }

        binding.ivBack.setOnClickListener(this::onBackClicked)
        binding.tvFree.setOnClickListener(this::onFreeJoinClicked)
        binding.tvPay.setOnClickListener(this::onPayJoinClicked)
        binding.tvSave.setOnClickListener(this::onSubmitClicked)
        // Listeners are attached first; if the "data" extra is missing, onCreate returns here
        // before any mode is set.
        circle = intent.getSerializableExtra("data") as CircleBean? ?: return

        // isMoney == 2 marks a paid circle
        if (circle!!.isMoney == 2) {
            binding.etPrice.setText(circle!!.moneyNum)
            setJoinMode(1)
        } else setJoinMode(0)
    }

    private fun onFreeJoinClicked(it: View) {
        // A circle that is already paid cannot be switched back to free, so the mode stays paid.
        if (circle!!.isMoney == 2) {
            ToastUtils.showToast("当前为付费圈不可修改圈子类型")
            return
        }

        setJoinMode(0)
    }

    private fun onPayJoinClicked(it: View) {
        setJoinMode(1)
    }

    private fun onSubmitClicked(it: View) {
        // Free mode sends no request; submit just closes the screen.
        if (joinMode == 0) {
            finish()
            return
        }

        showLoading()
        // Mutates the circle in place with the trimmed price text and cycleNum 1, so the object
        // later posted by the observer carries these values.
        circle?.apply {
            isMoney = 2
            cycleNum = 1
            moneyNum = binding.etPrice.text.toString().trim()
        }
        viewModel.updateCircle(circle!!)
    }

    private fun onBackClicked(it: View) {
        finish()
    }

    // 0 = free join, otherwise paid join
    private fun setJoinMode(i: Int) {
        joinMode = i
        // Only the active tab keeps its label and bold style, and llPay is visible only in paid
        // mode.
        if (i == 0) {
            binding.llPay.visibility = View.GONE
            binding.tvFree.text = "免费加入圈子"
            binding.tvPay.text = ""

            binding.tvFree.setTypeface(null, Typeface.BOLD)
            binding.tvPay.setTypeface(null, Typeface.NORMAL)
        } else {
            binding.llPay.visibility = View.VISIBLE
            binding.tvFree.text = ""
            binding.tvPay.text = "付费加入圈子"

            binding.tvFree.setTypeface(null, Typeface.NORMAL)
            binding.tvPay.setTypeface(null, Typeface.BOLD)
        }
    }
}
