/*
 * Shows the settings page for one circle, passed in the intent extra "data", and sends each
 * settings row to its own screen or dialog. onCreate connects the LiveData of two view models to
 * result handlers and binds the click listeners. For role 2 it also posts a statistics request
 * whose callback fills a three-column grid. circleBean is the shared state that every handler
 * reads; refreshCircleInfo draws it and runs again each time a CircleInfoChangeEvent replaces it.
 * Leaving or dissolving goes through a quit dialog, then a verify-code dialog when dissolving,
 * then quitCircle; its result posts a CircleQuitEvent and closes the page.
 */
package com.torteren.secondmoveliveproject.activity.circle

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.Gson
import com.torteren.secondmoveliveproject.adapter.circle.StatisticsAdapter
import com.torteren.secondmoveliveproject.adapter.circle.StatisticsAdapter.StatisticsItem
import com.torteren.secondmoveliveproject.base.BaseActivityNew
import com.torteren.secondmoveliveproject.bean.WrapperBean
import com.torteren.secondmoveliveproject.bean.circle.CircleBean
import com.torteren.secondmoveliveproject.bean.circle.CircleInfoChangeEvent
import com.torteren.secondmoveliveproject.bean.circle.CircleQuitEvent
import com.torteren.secondmoveliveproject.bean.circle.CircleStatisticsBean
import com.torteren.secondmoveliveproject.databinding.ActivityCircleSettingBinding
import com.torteren.secondmoveliveproject.dialog.CircleInviteDialog
import com.torteren.secondmoveliveproject.dialog.circle.CircleQuitDialog
import com.torteren.secondmoveliveproject.dialog.circle.VerifyCodeDialog
import com.torteren.secondmoveliveproject.viewmodel.CircleViewModel
import com.torteren.secondmoveliveproject.viewmodel.CircleViewModel2
import com.torteren.secondmoveliveproject.utils.ImageLoader
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.utils.minepersonal.UserInfoHelper
import com.tencent.RxRetrofitHttp.EasyHttp
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CircleDetailSettingActivity : BaseActivityNew() {

    /**
     * Runs quitCircle; its quitResult LiveData drives onQuitResult.
     */
    private lateinit var viewModel: CircleViewModel2
    /**
     * Receives the statistics response through StatisticsCallBack and exposes it as
     * statisticsResult.
     */
    private lateinit var statisticsViewModel: CircleViewModel
    /**
     * Stays null when the intent carries no "data" extra, and is replaced by each
     * CircleInfoChangeEvent.
     */
    private var circleBean: CircleBean? = null
    private lateinit var binding: ActivityCircleSettingBinding
    private lateinit var adapter: StatisticsAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCircleSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initRootLayout(binding.llRoot)
        // Registration here is paired with unregister in onDestroy, so messageEvent is only
        // delivered while the activity exists.
        EventBus.getDefault().register(this)
        statisticsViewModel = CircleViewModel()
        viewModel = CircleViewModel2()
        // Both observers are attached before the request below is sent, so its response reaches
        // onStatisticsResult.
        viewModel.quitResult.observe(this, ::onQuitResult)
        statisticsViewModel.statisticsResult.observe(this, ::onStatisticsResult)

        binding.ivBack.setOnClickListener(::onBackClick)
        binding.ivModifyInfo.setOnClickListener(::onModifyClick)
        binding.llOrder.setOnClickListener(::onOrderClick)
        binding.ivMore.setOnClickListener(::onQuitClick)
        binding.llMember.setOnClickListener(::onMemberClick)
        binding.llWx.setOnClickListener(::onWechatSetClick)
        binding.llManager.setOnClickListener(::onManageClick)
        binding.llReceive.setOnClickListener(::onInviteClick)
        binding.llSignIn.setOnClickListener(::onSignInClick)

        adapter = StatisticsAdapter()
        binding.rvStatistics.adapter = adapter
        // With the ten statistics items, three columns give four rows: three full rows and one row
        // holding a single item.
        binding.rvStatistics.layoutManager = GridLayoutManager(this, 3)
        intent.getSerializableExtra("data")?.let {
            circleBean = it as CircleBean
            // Only role 2 requests statistics, and the same role is the only one that makes
            // llStatistics visible in updateRoleViews.
            if (circleBean!!.role == 2) {
                val params = HashMap<String, Any>()
                params["userId"] = UserInfoHelper.getUserInfo(this).data.id
                params["groupId"] = circleBean!!.id
                // The JSON body carries the current user id and the circle id, and the callback
                // forwards the response into statisticsViewModel.
                EasyHttp.post(BaseNetWorkAllApi.CIRCLE_STATISTICS)
                    .upJson(Gson().toJson(params))
                    .execute(CircleViewModel.StatisticsCallBack(statisticsViewModel))
            }
        }
        // Called even when no circle was passed; it then returns before touching any view.
        refreshCircleInfo()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun onQuitResult(bean: WrapperBean<Any>) {
        if (bean.code == 0) {
            // The boolean is true when the current user is the circle's owner, the same owner test
            // used in onQuitClick and refreshCircleInfo.
            EventBus.getDefault().post(
                CircleQuitEvent(
                    circleBean!!.id, circleBean!!.userId == UserInfoHelper.getUserInfo(this).data.id
                )
            )
            finish()
        } else {
            // On failure the page stays open and only the server message is shown.
            ToastUtils.showToast(bean.msg.toString())
        }
    }

    private fun onStatisticsResult(bean: WrapperBean<Any>) {
        if (bean.code == 0) {
            val data = (bean.data as CircleStatisticsBean)
            // Clearing first keeps the grid at exactly ten items if a result arrives more than
            // once.
            adapter.list.clear()
            // Any null field is shown as "0" instead of being left blank.
            adapter.list.add(StatisticsItem("全部付费用户", data.allPayUser ?: "0"))
            adapter.list.add(StatisticsItem("累计总收入", data.allMoney ?: "0"))
            adapter.list.add(StatisticsItem("累计守护收入", data.allGuardMoney ?: "0"))
            adapter.list.add(StatisticsItem("累计付费相册收入", data.allTrendsMoney ?: "0"))
            adapter.list.add(StatisticsItem("累计解锁微信收入", data.allWechatMoney ?: "0"))
            adapter.list.add(StatisticsItem("累计会员提成", data.allVipMoney ?: "0"))
            adapter.list.add(StatisticsItem("累计钻石提成", data.allDiaMoney ?: "0"))
            adapter.list.add(StatisticsItem("累计进他人圈提成", data.allJoinOtherMoney ?: "0"))
            adapter.list.add(StatisticsItem("昨日收入", data.yesterdayMoney ?: "0"))
            adapter.list.add(StatisticsItem("过去七日收入", data.sevenDayMoney ?: "0"))
            adapter.notifyDataSetChanged()
        } else {
            ToastUtils.showToast(bean.msg.toString())
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onModifyClick(view: View) {
        startActivity(
            Intent(this, CircleModifyProfileActivity::class.java).putExtra(
                "data", circleBean
            )
        )
    }

    private fun onOrderClick(view: View) {
        startActivity(
            Intent(this, CircleOrderActivity::class.java).putExtra(
                "data", circleBean
            )
        )
    }

    private fun onQuitClick(view: View) {
        val quitDialog = CircleQuitDialog(this)
        // The owner gets the dissolve label and everyone else the leave label; onQuitDialogConfirm
        // later branches on that label text, so both places must use matching strings.
        if (circleBean!!.userId == UserInfoHelper.getUserInfo(this).data.id) {
            quitDialog.binding.tvVal1.text = "解散该圈子"
        } else {
            quitDialog.binding.tvVal1.text = "退出该圈子"
        }
        quitDialog.binding.tvVal1.setOnClickListener {
            onQuitDialogConfirm(quitDialog, it)
        }
        quitDialog.dialog.show()
    }

    private fun onQuitDialogConfirm(quitDialog: CircleQuitDialog, view: View) {
        // Dissolving asks for a verification code first, so quitCircle runs from
        // onVerifyCodeConfirm instead of here.
        if (quitDialog.binding.tvVal1.text.toString().trim() == "解散该圈子") {
            val verifyDialog = VerifyCodeDialog(this)
            verifyDialog.binding.tvConfirm.setOnClickListener {
                onVerifyCodeConfirm(verifyDialog, it)
            }
            verifyDialog.dialog.show()
        }
        // Leaving sends quitCircle with a null code, with no second dialog.
        if (quitDialog.binding.tvVal1.text.toString().trim() == "退出该圈子") {
            viewModel.quitCircle(
                circleBean?.id.toString(), UserInfoHelper.getUserInfo(this).data.id.toString(), null
            )
        }

    }

    private fun onVerifyCodeConfirm(verifyDialog: VerifyCodeDialog, view: View) {
        val code = verifyDialog.binding.etCode.text.toString().trim()
        // A blank code shows a toast and leaves the verify dialog open so the user can type it
        // again.
        if (code.isNullOrBlank()) {
            ToastUtils.showToast("请输入验证码")
            return
        }
        // The trimmed code goes into the same quitCircle call used for leaving, so onQuitResult
        // handles both outcomes.
        viewModel.quitCircle(
            circleBean?.id.toString(), UserInfoHelper.getUserInfo(this).data.id.toString(), code
        )
        verifyDialog.dialog.dismiss()
    }

    private fun onMemberClick(view: View) {
        startActivity(
            Intent(this, CircleMemberActivity::class.java).putExtra(
                "data", circleBean
            )
        )
    }

    private fun onWechatSetClick(view: View) {
        startActivity(
            Intent(this, CircleWChatSetActivity::class.java).putExtra(
                "data", circleBean
            )
        )
    }

    private fun onManageClick(view: View) {
        startActivity(
            Intent(this, CircleManageActivity::class.java).putExtra(
                "data", circleBean
            )
        )
    }

    private fun onInviteClick(view: View) {
        val inviteDialog = CircleInviteDialog(this)
        inviteDialog.circleBean = circleBean
        inviteDialog.binding.llContent.visibility = View.VISIBLE
        // The title uses the owner's nickname stored on the circle, not the current user's.
        inviteDialog.setTitle("${circleBean!!.userNick}邀请你加入圈子")
        // Null or blank content falls back to a fixed introduction text.
        if (circleBean?.content.isNullOrBlank()) inviteDialog.setContent("圈主太心急，忘了介绍圈子~")
        else inviteDialog.setContent(circleBean?.content!!)
        inviteDialog.dialog.show()
    }

    private fun onSignInClick(view: View) {
        startActivity(
            Intent(this, CircleSignInSettingActivity::class.java).putExtra(
                "data", circleBean
            )
        )
    }

    private fun refreshCircleInfo() {
        // Returns before any view change when no circle is set.
        if (circleBean == null) return
        // 圈子信息
        circleBean!!.let {
            ImageLoader.load(it.groupHeads, binding.ivCover)
            binding.tvTitle.text = it.minGroupName
            // Uses shortId for the displayed ID, while requests use id.
            binding.tvCircleId.text = "ID: ${it.shortId}"
        }
        // Runs before the owner and join-time text are set, so role visibility is applied first on
        // every refresh.
        updateRoleViews()
        if (circleBean!!.userId == UserInfoHelper.getUserInfo(this).data.id) { //圈主
            // Keeps only the part of createTime before the first space.
            binding.tvAddTime.text = circleBean!!.createTime.split(" ")[0] + "创建此圈子"
        } else {
            if (circleBean!!.isMoney == 1) {
                binding.tvAddTime.text = "免费加入圈子"
            } else {
                binding.tvAddTime.text = "付费加入圈子"
                // The join date is the part of joinTime before the first space. cycleNum 1 and 2
                // select the month and year labels; any other value, such as 0 or 3, shows the
                // permanent label.
                binding.tvExpiration.text =
                    circleBean!!.joinTime.split(" ")[0] + "-" + if (circleBean!!.cycleNum == 1) "一个月"
                    else if (circleBean!!.cycleNum == 2) "一年"
                    else "永久"
            }
        }

        // The avatar and nickname come from the logged-in user, not from the circle.
        ImageLoader.load(UserInfoHelper.getUserInfo(this).data.pic, binding.ivAvatar)
        binding.tvNick.text = UserInfoHelper.getUserInfo(this).data.nick
        binding.tvMemberCount.text = circleBean!!.userNum.toString()
        binding.tvWxSet.text = if (circleBean!!.isLookWechat == 1) "显示" else "不显示"
        // isShare decides whether the invite row is shown at all; when it is GONE, onInviteClick
        // cannot be reached.
        if (circleBean!!.isShare == 1) {
            binding.llReceive.visibility = View.VISIBLE
        } else {
            binding.llReceive.visibility = View.GONE
        }
    }

    private fun updateRoleViews() {
        // Each branch changes only the views it names; any other view keeps its layout default or
        // the state left by an earlier refresh. Roles outside 1 to 4 change nothing here.
        when (circleBean!!.role) {
            1 -> {
                binding.llMember.visibility = View.GONE
                binding.ivReceiveTheme.visibility = View.GONE
                binding.llManager.visibility = View.GONE
                binding.vWx.visibility = View.GONE
                binding.vManager.visibility = View.GONE
                binding.llWx.visibility = View.GONE
                binding.llShowNew.visibility = View.GONE
                binding.vReceive.visibility = View.GONE
                binding.ivModifyInfo.visibility = View.GONE
            }

            2 -> {
                binding.llOrder.visibility = View.VISIBLE
                binding.vOrder.visibility = View.VISIBLE
                binding.llSignIn.visibility = View.VISIBLE
                binding.llStatistics.visibility = View.VISIBLE
            }

            3 -> {
                binding.vManager.visibility = View.GONE
                binding.llWx.visibility = View.GONE
            }

            4 -> {
                binding.vManager.visibility = View.GONE
                binding.llWx.visibility = View.GONE
                binding.llOrder.visibility = View.VISIBLE
                binding.vOrder.visibility = View.VISIBLE
            }
        }

        // Runs after the role branch, so when sex is not 2 vManager and llWx are hidden even if
        // the role left them visible.
        if (UserInfoHelper.getUserInfo(this).data.sex != 2) {
            binding.vManager.visibility = View.GONE
            binding.llWx.visibility = View.GONE
        }
    }

    /**
     * Delivered on the main thread, so refreshCircleInfo can change views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun messageEvent(event: CircleInfoChangeEvent) {
        // The new bean replaces the old one for every later click handler, and updateRoleViews
        // runs again with its role.
        circleBean = event.bean
        refreshCircleInfo()
    }
}
