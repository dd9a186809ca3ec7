/*
 * Shows the join page for a group, which the toasts call a shop: it loads the group by the
 * "circle_id" extra, then either sends a member straight into the group chat or shows a preview
 * with online users, sign-ins, a diamond pool and a price. Requests go out with callbacks that
 * receive GroupNoticeViewModel, and the LiveData observers set up in onCreate update the screen. A
 * join is either a free apply request or a paid request. The order data from a paid request goes
 * to WeChat Pay or Alipay, depending on which payment row is selected. Payment success from either
 * SDK reloads the group info and posts a circle refresh event. The observers and adapters must
 * exist before getGroupInfo is called at the end of onCreate.
 */
package com.torteren.secondmoveliveproject.activity.group

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.alipay.sdk.app.PayTask
import com.by.im.event.QuitGroupEvent
import com.google.gson.Gson
import com.torteren.secondmoveliveproject.adapter.group.GroupSignAdapter
import com.torteren.secondmoveliveproject.adapter.group.GroupUserAdapter
import com.torteren.secondmoveliveproject.base.BaseActivityNew
import com.torteren.secondmoveliveproject.base.BaseAppLication
import com.torteren.secondmoveliveproject.bean.WXPayBean
import com.torteren.secondmoveliveproject.bean.WrapperBean
import com.torteren.secondmoveliveproject.bean.WxPayEvent
import com.torteren.secondmoveliveproject.bean.circle.CircleRefreshListEvent
import com.torteren.secondmoveliveproject.bean.group.GroupInfoBean
import com.torteren.secondmoveliveproject.bean.group.GroupPreviewBean
import com.torteren.secondmoveliveproject.databinding.GroupJoinBinding
import com.torteren.secondmoveliveproject.utils.AlipayResult
import com.torteren.secondmoveliveproject.utils.ImageLoader
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.utils.WxPayHelper
import com.torteren.secondmoveliveproject.utils.minepersonal.UserInfoHelper
import com.torteren.secondmoveliveproject.viewmodel.GroupFreeJoinCallback
import com.torteren.secondmoveliveproject.viewmodel.GroupNoticeViewModel
import com.torteren.secondmoveliveproject.viewmodel.GroupPayJoinCallback
import com.torteren.secondmoveliveproject.viewmodel.GroupPreviewCallback
import com.tencent.RxRetrofitHttp.EasyHttp
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi
import com.tencent.RxRetrofitHttp.request.PostRequest
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloudnew.tim.uikit.utils.ToastUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GroupJoinActivity : BaseActivityNew() {
    private lateinit var binding: GroupJoinBinding
    /**
     * Stays null until groupInfoData delivers code 0 with data; the click handlers and
     * payment-success paths all check it first.
     */
    private var groupInfo: GroupInfoBean? = null
    /**
     * Set from the intent extras just before the info request is issued; the info observer uses it
     * to choose between showing the quit row and opening the chat.
     */
    private var fromCircle = false
    private var role = 0
    /**
     * Sent as the preview request's page number; when it is 1, the sign-in list is replaced
     * instead of appended.
     */
    private var page = 1
    private lateinit var userAdapter: GroupUserAdapter
    private lateinit var signAdapter: GroupSignAdapter
    private var wxPayHelper: WxPayHelper? = null
    private lateinit var groupVM: GroupNoticeViewModel
    /**
     * Chooses between the free and paid join endpoints in onJoinClick and hides the price and
     * payment rows when true.
     */
    private var isFree = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = GroupJoinBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initRootLayout(binding.llRoot)
        EventBus.getDefault().register(this)
        // WeChat starts selected, so a paid join has a payment method before the user taps either
        // row.
        binding.ivWchat.isSelected = true
        wxPayHelper = WxPayHelper(this)
        groupVM = GroupNoticeViewModel()
        groupVM.previewData.observe(this, { wrapper: WrapperBean<*> ->
            if (wrapper.code == 0) {
                val preview = wrapper.data as GroupPreviewBean?
                userAdapter.list.clear()
                // Only users whose onlinestatus is 1 are listed, and the list is fully replaced on
                // each preview.
                userAdapter.list.addAll(preview!!.allGroupUser.filter { it.onlinestatus == 1 })
                userAdapter.notifyDataSetChanged()
                // The pool block is filled only when the preview has one; taskType 1 maps to image
                // posts, 3 to voice posts, and any other value to video posts.
                preview.rongMinGroupJackpot?.let {
                    binding.tvModel.text = when (it.taskType) {
                        1 -> "发布图文帖子"
                        3 -> "发布语音帖子"
                        else -> "发布视频帖子"
                    }
                    binding.tvBrowserNum.text = it.visitNum.toString()
                    binding.tvSignInNum.text = it.signinNum.toString()
                    binding.tvOnlienNum.text = it.onlineNum.toString()
                    binding.tvDiamond.text = it.surplusDia.toString()

                    val data = UserInfoHelper.getUserInfo(this).data
                    // Users with sex 2 see the women's pool amount; every other value shows the
                    // men's.
                    if (data.sex == 2) {
                        binding.tvPrizePool.text = it.woManDia.toString()
                    } else {
                        binding.tvPrizePool.text = it.manDia.toString()
                    }
                    // The bar shows the remaining share of all diamonds, for example surplusDia 30
                    // and receiveDia 70 give progress 30 of max 100.
                    binding.pbDiamond.max = it.surplusDia + it.receiveDia
                    binding.pbDiamond.progress = it.surplusDia

                }
                if (page == 1) {
                    signAdapter.list.clear()
                }
                signAdapter.list.addAll(preview.signInList)
                signAdapter.notifyDataSetChanged()
            } else {
                ToastUtils.showToast(wrapper.msg)
            }
        })
        groupVM.groupInfoData.observe(this, { wrapper: WrapperBean<*> ->
            if (wrapper.code == 0) {
                groupInfo = wrapper.data as GroupInfoBean?
                if (groupInfo == null) {
                    return@observe
                }
                // When opened from a circle, role 2 hides both the quit and enter areas. A joined
                // user (isJoin 2) sees quit instead of enter. In every case the preview still
                // loads below.
                if (fromCircle) {
                    if (role == 2) {
                        binding.llQuit.visibility = View.GONE
                        binding.clEnter.visibility = View.GONE
                    } else if (groupInfo!!.isJoin == 2) {
                        binding.llQuit.visibility = View.VISIBLE
                        binding.clEnter.visibility = View.GONE
                    }
                } else if (groupInfo!!.isJoin == 2) {
                    val data = UserInfoHelper.getUserInfo(this).data
                    if (data.societyShortId.isNullOrBlank()) {
                        UserInfoHelper.saveUserInfo(
                            this,
                            UserInfoHelper.getUserInfo(this).apply {
                                this.data.societyShortId = groupInfo!!.shortId
                            })
                    }
                    setResult(Activity.RESULT_OK)
                    finish()
                    val bundle = Bundle()
                    bundle.putInt("chatType", 2)
                    bundle.putString("chatId", groupInfo!!.id.toString())
                    bundle.putString("chatName", groupInfo!!.minGroupName)
                    bundle.putString("faceUrl", groupInfo!!.groupHeads)
                    TUICore.startActivity("GroupChatActivity", bundle)
                    return@observe
                }
                // Requests the preview for this group with a page size of 10; its result arrives
                // through previewData.
                val params = HashMap<String, Any?>()
                params["userId"] = UserInfoHelper.getUserInfo(this).data.id.toString()
                params["societyId"] = groupInfo!!.id.toString()
                params["page"] = page
                params["pageSize"] = 10
                EasyHttp.post(BaseNetWorkAllApi.GROUP_PREVIEW_DETAIL)
                    .upJson(Gson().toJson(params)).execute(GroupPreviewCallback(groupVM))
                ImageLoader.loadImage(groupInfo!!.groupHeads, binding.ivCover)
                binding.tvIntro.text = groupInfo!!.content
                binding.tvTitle.text = groupInfo!!.minGroupName
                binding.tvCircleId.text = "ID: ${groupInfo!!.shortId}"
                // Free when isMoney is 1, or when the price for the user's sex is blank, "0" or
                // "0.0". Users whose sex is neither 1 nor 2 always count as free. For example, sex
                // 1 with nanMoney "0.0" is free, while nanMoney "9.9" with isMoney 2 is paid and
                // shows "9.9".
                isFree = groupInfo!!.isMoney == 1 || if (UserInfoHelper.getUserInfo(this).data.sex == 1) {
                    groupInfo!!.nanMoney.isNullOrBlank() || groupInfo!!.nanMoney == "0" || groupInfo!!.nanMoney == "0.0"
                } else if (UserInfoHelper.getUserInfo(this).data.sex == 2) {
                    groupInfo!!.nvMoney.isNullOrBlank() || groupInfo!!.nvMoney == "0" || groupInfo!!.nvMoney == "0.0"
                } else {
                    true
                }
                if (isFree) {
                    binding.tvPrice.visibility = View.GONE
                    binding.llPay.visibility = View.GONE
                } else {
                    binding.tvPrice.visibility = View.VISIBLE
                    binding.llPay.visibility = View.VISIBLE
                    if (UserInfoHelper.getUserInfo(this).data.sex == 1) {
                        binding.tvPrice.text = groupInfo!!.nanMoney
                    } else {
                        binding.tvPrice.text = groupInfo!!.nvMoney
                    }
                }
            } else {
                ToastUtils.showToast(wrapper.msg)
            }
        })
        groupVM.payJoinData.observe(this, { wrapper: WrapperBean<*> ->
            if (wrapper.code == 0) {
                try {
                    val gson = Gson()
                    // The payment method is read from the selection flags when the response
                    // arrives, not when the request was sent.
                    if (binding.ivWchat.isSelected) {
                        // wrapper.data has no static type, so it is serialised back to JSON and
                        // parsed as WXPayBean.DataBean; each field is then turned into a string
                        // for the helper.
                        val str: String = Gson().toJson(wrapper.data)
                        val wxPayData = gson.fromJson(str, WXPayBean.DataBean::class.java)
                        wxPayHelper?.startWxPay(
                            wxPayData.partnerid + "", wxPayData.prepayid + "",
                            wxPayData.packageX + "", wxPayData.noncestr + "", wxPayData.timestamp + "",
                            wxPayData.sign + ""
                        )
                    } else if (binding.ivZfb.isSelected) {
                        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new
                        // thread and hands its result map to mHandler with what 10001.
                        val runnable = Runnable {
                            val alipay = PayTask(this)
                            val result = alipay.payV2(wrapper.data.toString(), true)
                            val msgzfb = Message()
                            msgzfb.what = 10001
                            msgzfb.obj = result
                            mHandler.sendMessage(msgzfb)
                        }
                        val zfbthread = Thread(runnable)
                        zfbthread.start()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                ToastUtils.showToast(wrapper.msg)
            }
        })
        groupVM.freeJoinData.observe(this, { wrapper: WrapperBean<*> ->
            if (wrapper.code == 0) {
                // Reloads group info before finishing, then tells the user the join request was
                // sent.
                groupInfo?.let {
                    groupVM.getGroupInfo(it.shortId)
                }
                ToastUtils.showToast("已申请加入店铺")
                finish()
            } else {
                ToastUtils.showToast(wrapper.msg)
            }
        })
        groupVM.quitGroupData.observe(this, { wrapper: WrapperBean<*> ->
            ToastUtils.showToast(wrapper.msg)
            if (wrapper.code == 0) {
                finish()
                EventBus.getDefault().post(QuitGroupEvent())
            }
        })
        binding.ivBack.setOnClickListener { finish() }
        binding.tvSave.setOnClickListener { onJoinClick() }
        binding.llWchat.setOnClickListener { selectWechatPay() }
        binding.llZfb.setOnClickListener { selectAliPay() }
        binding.llQuit.setOnClickListener { onQuitClick() }
        userAdapter = GroupUserAdapter()
        binding.rvUser.adapter = userAdapter
        binding.rvUser.layoutManager = GridLayoutManager(this, 5)
        signAdapter = GroupSignAdapter(this)
        binding.rvSign.adapter = signAdapter
        binding.rvSign.layoutManager = LinearLayoutManager(this)
        // The extras are read after all observers and adapters are in place; a missing circle_id
        // ends onCreate without any request, leaving the page empty.
        fromCircle = intent.getBooleanExtra("circle_from", false)
        role = intent.getIntExtra("circle_role", 0)
        groupVM.getGroupInfo(intent.getStringExtra("circle_id") ?: return)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register in onCreate, so the EventBus does not keep delivering WxPayEvent to
        // a destroyed activity.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Receives the WeChat Pay outcome on the main thread. On success it reloads the group info,
     * which for a now-joined user not opened from a circle finishes this page and opens the chat.
     * It also tells the circle list to refresh this group's id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun WxPayEvent(event: WxPayEvent) {
        if (event.isResult) {
            groupInfo?.let {
                groupVM.getGroupInfo(it.shortId)
                EventBus.getDefault().post(CircleRefreshListEvent(it.id.toString()))
            }
        }
    }

    /**
     * Created with the no-argument constructor, so it uses the Looper of the thread that builds
     * the activity, normally the main thread, which lets the Alipay result touch the UI.
     */
    private val mHandler: Handler = object : Handler() {
        // Handles the Alipay result posted from the payment thread
        override fun handleMessage(msg: Message) {
            if (msg.what == 10001) {
                // The message object is the map returned by payV2; resultStatus "9000" is treated
                // as success and anything else as failure.
                val map = msg.obj as Map<String?, String?>
                val aliPayResult = AlipayResult(map)
                if (TextUtils.equals(aliPayResult.resultStatus, "9000")) {
                    groupInfo?.let {
                        groupVM.getGroupInfo(it.shortId)
                        EventBus.getDefault().post(CircleRefreshListEvent(it.id.toString()))
                    }
                } else {
                    Log.e("===支付失败===", "==$aliPayResult")
                    ToastUtil.toastLongMessage("支付失败")
                }
            }
        }
    }

    /**
     * Does nothing until the group info has loaded. A free group sends userId and shortId to the
     * free join endpoint. A paid group also sends type 1 for WeChat or 2 for Alipay, and the
     * response is handled by the payJoinData observer.
     */
    private fun onJoinClick() {
        if (groupInfo == null) {
            return
        }
        if (isFree) {
            val params = HashMap<String, Any?>()
            params["userId"] = UserInfoHelper.getUserInfo(BaseAppLication.getAppContext()).data.id
            params["shortId"] = groupInfo!!.shortId.toString()
            (EasyHttp.post(BaseNetWorkAllApi.APPLY_GROUP_FREE_JOIN)
                .upJson(Gson().toJson(params)) as PostRequest).execute(GroupFreeJoinCallback(groupVM))
        } else {
            if (binding.ivWchat.isSelected || binding.ivZfb.isSelected) {
                val shortId = groupInfo!!.shortId.toString()
                val type = if (binding.ivWchat.isSelected) 1 else 2
                val params = HashMap<String, Any?>()
                params["userId"] = UserInfoHelper.getUserInfo(BaseAppLication.getAppContext()).data.id
                params["shortId"] = shortId
                params["type"] = type
                (EasyHttp.post(BaseNetWorkAllApi.APPLY_GROUP_PAY_JOIN)
                    .upJson(Gson().toJson(params)) as PostRequest).execute(GroupPayJoinCallback(groupVM))
            } else {
                ToastUtils.showToast("请选择支付方式")
            }
        }
    }

    /**
     * This and selectAliPay keep exactly one of the two payment flags set, which is what both
     * onJoinClick and the payJoinData observer rely on.
     */
    private fun selectWechatPay() {
        binding.ivWchat.isSelected = true
        binding.ivZfb.isSelected = false
    }

    private fun selectAliPay() {
        binding.ivWchat.isSelected = false
        binding.ivZfb.isSelected = true
    }

    /**
     * Quitting uses the group's numeric id, unlike joining, which sends shortId.
     */
    private fun onQuitClick() {
        if (groupInfo != null) {
            groupVM.quitGroup(groupInfo!!.id.toString())
        }
    }
}
