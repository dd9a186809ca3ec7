/*
 * Shows a circle's settings screen from a CircleBean passed in the "data" extra and keeps its four
 * on/off switches in line with the server. A switch tap flips the matching field on the bean,
 * records which field it was in pendingToggle, and sends the whole bean through
 * CircleViewModel2.updateCircle. The observed updateCircleResult reaches onSaveResult, which
 * either broadcasts the changed bean or flips that field back, and then redraws every switch from
 * the bean. Other circle screens receive the same bean, and EventBus CircleInfoChangeEvent posts
 * replace the bean here and refresh the join-mode label.
 */
package com.torteren.secondmoveliveproject.activity.circle

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer

import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.base.BaseActivityNew
import com.torteren.secondmoveliveproject.bean.WrapperBean
import com.torteren.secondmoveliveproject.bean.circle.CircleBean
import com.torteren.secondmoveliveproject.bean.circle.CircleInfoChangeEvent
import com.torteren.secondmoveliveproject.databinding.CircleManageBinding
import com.torteren.secondmoveliveproject.viewmodel.CircleViewModel2
import com.torteren.secondmoveliveproject.utils.ToastUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CircleManageActivity : BaseActivityNew() {
    private lateinit var binding: CircleManageBinding
    private lateinit var viewModel: CircleViewModel2
    private var circleBean: CircleBean? = null
    /**
     * Set just before each request so onSaveResult knows which single field to undo on failure;
     * the initial -1 matches no branch there.
     */
    private var pendingToggle = -1  // 1=isShare 2=isExplicit 3=isOnlineLook 4=isSignLook

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CircleManageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initRootLayout(binding.llRoot)
        // Registration here is paired with unregister in onDestroy, so messageEvent only runs
        // while this activity exists.
        EventBus.getDefault().register(this)
        viewModel = CircleViewModel2()
        // Every update result, success or failure, arrives through this lifecycle-bound observer
        // into onSaveResult.
        viewModel.updateCircleResult.observe(this, Observer { onSaveResult(it) })

        initListener()
        val serializableExtra = intent.getSerializableExtra("data")
        // With no "data" extra, setup stops here, so the rows and switches keep their layout
        // defaults.
        serializableExtra ?: return
        circleBean = serializableExtra as CircleBean
        val circle = circleBean!!
        // Only isMoney == 2 selects the paid label; any other value, including 0, shows the free
        // label.
        binding.tvJoinModel.text = if (circle.isMoney == 2) "付费加入" else "免费加入"
        binding.ivShareDynamic.setImageResource(if (circle.isShare == 1) R.drawable.mine_switch_open else R.drawable.mine_switch_close)
        binding.ivShow.setImageResource(if (circle.isExplicit == 1) R.drawable.mine_switch_open else R.drawable.mine_switch_close)
        binding.ivOnline.setImageResource(if (circle.isOnlineLook == 1) R.drawable.mine_switch_open else R.drawable.mine_switch_close)
        binding.ivSignIn.setImageResource(if (circle.isSignLook == 1) R.drawable.mine_switch_open else R.drawable.mine_switch_close)
        // The three role checks stack: role 2 passes this check and the next one, so it shows all
        // four optional rows; role 3 skips both and also hides the notice and share rows.
        if (circle.role != 3) {
            binding.llJoinModel.visibility = View.VISIBLE
            binding.vJoinModel.visibility = View.VISIBLE
            binding.llShow.visibility = View.VISIBLE
            binding.vShow.visibility = View.VISIBLE
        }
        if (circle.role == 2) {
            binding.vOnline.visibility = View.VISIBLE
            binding.llOnline.visibility = View.VISIBLE
            binding.vSignIn.visibility = View.VISIBLE
            binding.llSignIn.visibility = View.VISIBLE
        }
        if (circle.role == 3) {
            binding.llNotice.visibility = View.GONE
            binding.vNotice.visibility = View.GONE
            binding.llShareDynamic.visibility = View.GONE
            binding.vShare.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun onSaveResult(result: WrapperBean<Any>) {
        hideLoading()
        if (result.code == 0) {
            // The event carries the bean as already changed by the tap, and this activity is
            // itself a subscriber, so messageEvent also runs for it.
            val event = CircleInfoChangeEvent(circleBean)
            EventBus.getDefault().post(event)
            ToastUtils.showToast("修改成功")
        } else {
            // Revert on failure
            when (pendingToggle) {
                // Undoes the tap's flip on the same field, e.g. isShare 1, tap sets 2, failure
                // sets it back to 1; isOnlineLook and isSignLook flip between 1 and 0 instead.
                1 -> circleBean!!.isShare = if (circleBean!!.isShare == 1) 2 else 1
                2 -> circleBean!!.isExplicit = if (circleBean!!.isExplicit == 1) 2 else 1
                3 -> circleBean!!.isOnlineLook = if (circleBean!!.isOnlineLook == 1) 0 else 1
                4 -> circleBean!!.isSignLook = if (circleBean!!.isSignLook == 1) 0 else 1
            }
            ToastUtils.showToast(result.msg)
        }
        // Sync UI from model
        val circle = circleBean!!
        binding.ivShareDynamic.setImageResource(if (circle.isShare == 1) R.drawable.mine_switch_open else R.drawable.mine_switch_close)
        binding.ivShow.setImageResource(if (circle.isExplicit == 1) R.drawable.mine_switch_open else R.drawable.mine_switch_close)
        binding.ivOnline.setImageResource(if (circle.isOnlineLook == 1) R.drawable.mine_switch_open else R.drawable.mine_switch_close)
        binding.ivSignIn.setImageResource(if (circle.isSignLook == 1) R.drawable.mine_switch_open else R.drawable.mine_switch_close)
    }

    private fun initListener() {
        binding.ivBack.setOnClickListener { finish() }
        binding.llNotice.setOnClickListener {
            startActivity(Intent(this, CircleNoticeActivity::class.java)
                .putExtra("data", circleBean))
        }
        binding.ivShareDynamic.setOnClickListener {
            // The field is changed before the request is sent, so the whole bean goes out with the
            // new value; a failure is undone later through pendingToggle.
            circleBean!!.isShare = if (circleBean!!.isShare == 1) 2 else 1
            pendingToggle = 1
            showLoading()
            viewModel.updateCircle(circleBean!!)
        }
        binding.ivShow.setOnClickListener {
            circleBean!!.isExplicit = if (circleBean!!.isExplicit == 1) 2 else 1
            pendingToggle = 2
            showLoading()
            viewModel.updateCircle(circleBean!!)
        }
        binding.ivOnline.setOnClickListener {
            // Unlike the first two switches, this one and the sign-in switch use 0 as their off
            // value.
            circleBean!!.isOnlineLook = if (circleBean!!.isOnlineLook == 1) 0 else 1
            pendingToggle = 3
            showLoading()
            viewModel.updateCircle(circleBean!!)
        }
        binding.ivSignIn.setOnClickListener {
            circleBean!!.isSignLook = if (circleBean!!.isSignLook == 1) 0 else 1
            pendingToggle = 4
            showLoading()
            viewModel.updateCircle(circleBean!!)
        }
        binding.llJoinModel.setOnClickListener {
            startActivity(Intent(this, CircleJoinModelActivity::class.java)
                .putExtra("data", circleBean))
        }
        binding.llPermission.setOnClickListener {
            startActivity(Intent(this, CircleReleasePermissionsActivity::class.java)
                .putExtra("data", circleBean))
        }
        binding.llGuard.setOnClickListener {
            startActivity(Intent(this, CircleGuardModifyActivity::class.java)
                .putExtra("data", circleBean))
        }
    }

    /**
     * MAIN thread mode lets the handler write to the binding no matter which thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun messageEvent(event: CircleInfoChangeEvent) {
        // The bean is replaced by whatever the event carries, and the label is refreshed only when
        // that value is not null.
        circleBean = event.bean
        val bean = circleBean ?: return
        binding.tvJoinModel.text = if (bean.isMoney == 2) "付费加入" else "免费加入"
    }
}
