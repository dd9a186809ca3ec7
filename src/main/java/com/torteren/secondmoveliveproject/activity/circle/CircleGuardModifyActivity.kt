/*
 * Lets a circle owner switch guarding on or off and edit three guard prices (monthly, yearly and
 * permanent), then saves them to the server. onCreate builds the view binding by hand, loads the
 * CircleBean from the "data" extra and fills the switch and price fields from it. The switch click
 * flips guardState, and onSaveClick writes the edits back into the shared circle bean and posts
 * them as JSON. The response reaches modifyGuardResult through GuardModifyCallback, and
 * handleModifyResult then either broadcasts the updated bean and closes the screen or shows the
 * server message.
 */
package com.torteren.secondmoveliveproject.activity.circle

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.gson.Gson
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.base.BaseActivityNew
import com.torteren.secondmoveliveproject.bean.WrapperBean
import com.torteren.secondmoveliveproject.bean.circle.CircleBean
import com.torteren.secondmoveliveproject.bean.circle.CircleInfoChangeEvent
import com.torteren.secondmoveliveproject.databinding.CircleGuardModifyBinding
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.utils.minepersonal.UserInfoHelper
import com.torteren.secondmoveliveproject.viewmodel.CircleViewModel2
import com.tencent.RxRetrofitHttp.EasyHttp
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi
import org.greenrobot.eventbus.EventBus

/**
 * 圈主-修改守护-Activity
 */
class CircleGuardModifyActivity : BaseActivityNew() {

    /**
     * onSaveClick hands this to GuardModifyCallback, and onCreate observes its modifyGuardResult,
     * so the save result comes back through here.
     */
    private lateinit var viewModel: CircleViewModel2
    /**
     * Stays null when the intent has no "data" extra; otherwise it is the bean from the intent,
     * which onSaveClick edits in place.
     */
    private var circle: CircleBean? = null
    /**
     * A value of 1 shows the open switch icon and any other value shows the closed one; it stays 1
     * until the intent's bean replaces it.
     */
    private var guardState: Int = 1
    private lateinit var binding: CircleGuardModifyBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rootView = layoutInflater.inflate(R.layout.activity_circle_guard_modify, null, false)
        // Every view of the layout is required; a missing one fails like a generated binding does
        fun <T : View> requireView(id: Int): T =
            rootView.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
        // The views are passed by position, so their order must match the binding constructor's
        // parameters.
        binding = CircleGuardModifyBinding(
            rootView as LinearLayout,
            requireView<EditText>(R.id.et_price_forever),
            requireView<EditText>(R.id.et_price_month),
            requireView<EditText>(R.id.et_price_year),
            requireView<ImageView>(R.id.iv_back),
            requireView<ImageView>(R.id.iv_guard),
            requireView<RelativeLayout>(R.id.ll_root),
            requireView<TextView>(R.id.tv_save)
        )
        setContentView(binding.rootView)
        initRootLayout(binding.llRoot)
        this.viewModel = CircleViewModel2()
        viewModel.modifyGuardResult.observe(this) { wrapperBean: WrapperBean<Any> ->
            handleModifyResult(wrapperBean)
        }
        binding.ivBack.setOnClickListener { view -> onBackClick(view) }
        binding.ivGuard.setOnClickListener { view -> onGuardSwitchClick(view) }
        binding.tvSave.setOnClickListener { view -> onSaveClick(view) }

        // Without a "data" extra, onCreate returns here with the listeners already attached,
        // circle still null and the fields at their layout defaults.
        val serializableExtra = intent.getSerializableExtra("data") ?: return
        val circleBean = serializableExtra as CircleBean
        this.circle = circleBean
        guardState = circleBean.guardState
        if (circleBean.guardState == 1) {
            binding.ivGuard.setImageResource(R.drawable.mine_switch_open)
        } else {
            binding.ivGuard.setImageResource(R.drawable.mine_switch_close)
        }
        // The bean's price strings go into the fields unchanged.
        binding.etPriceMonth.setText(circleBean.vipMonth)
        binding.etPriceYear.setText(circleBean.vipYear)
        binding.etPriceForever.setText(circleBean.vipEternity)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun handleModifyResult(wrapperBean: WrapperBean<Any>) {
        hideLoading()
        if (wrapperBean.code == 0) {
            // The event carries the same bean that onSaveClick edited, so subscribers receive the
            // new state and prices.
            EventBus.getDefault().post(CircleInfoChangeEvent(circle))
            ToastUtils.showToast("修改成功")
            finish()
            return
        }
        // On a non-zero code the screen stays open and keeps the edits, so the user can try saving
        // again.
        ToastUtils.showToast(wrapperBean.msg)
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onGuardSwitchClick(view: View) {
        // Toggle example: 1 becomes 2, 2 becomes 1, and any other value, such as 0 from the bean,
        // becomes 1.
        if (guardState == 1) {
            guardState = 2
        } else {
            guardState = 1
        }
        if (guardState == 1) {
            binding.ivGuard.setImageResource(R.drawable.mine_switch_open)
        } else {
            binding.ivGuard.setImageResource(R.drawable.mine_switch_close)
        }
    }

    private fun onSaveClick(view: View) {
        // The text is only trimmed, so an empty field is sent as an empty string.
        val vipMonth = binding.etPriceMonth.getText().toString().trim()
        val vipYear = binding.etPriceYear.getText().toString().trim()
        val vipEternity = binding.etPriceForever.getText().toString().trim()
        // The bean is updated before the request is sent, so it already holds the edits even if
        // the server then rejects them.
        circle?.let { circleBean ->
            circleBean.guardState = guardState
            circleBean.vipYear = vipYear
            circleBean.vipMonth = vipMonth
            circleBean.vipEternity = vipEternity
        }
        val circleId = circle!!.id.toString()
        val userId = UserInfoHelper.getUserInfo(this).data.id.toString()
        val hashMap = HashMap<String, Any?>()
        hashMap["groupId"] = circleId
        hashMap["userId"] = userId
        hashMap["guardState"] = guardState
        hashMap["vipMonth"] = vipMonth
        hashMap["vipYear"] = vipYear
        hashMap["vipEternity"] = vipEternity
        // The post returns at once, and the outcome arrives later in handleModifyResult through
        // the viewModel.
        EasyHttp.post(BaseNetWorkAllApi.APP_CIRCLE_GUARD_MODIFY)
            .upJson(Gson().toJson(hashMap))
            .execute(CircleViewModel2.GuardModifyCallback(viewModel))
    }
}
