/*
 * Shows a circle's guard ranking. The top three entries fill fixed header slots, and the rest go
 * into a RecyclerView list. onCreate connects the view model's guardRankingData LiveData to
 * bindGuardList, so every ranking response is drawn by that one method, whichever path asked for
 * it. A CircleBean passed under "data" fills the current user's own row and sends a direct
 * EasyHttp post, whose callback reports into the view model. A "circle_id" string extra sends a
 * second load through the view model itself. The CircleBean is kept so the buy button can pass it
 * on.
 */
package com.torteren.secondmoveliveproject.activity.circle

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.google.gson.Gson
import com.torteren.secondmoveliveproject.adapter.circle.CircleGuardAdapter
import com.torteren.secondmoveliveproject.base.BaseActivityNew
import com.torteren.secondmoveliveproject.bean.WrapperBean
import com.torteren.secondmoveliveproject.bean.circle.CircleBean
import com.torteren.secondmoveliveproject.bean.circle.CircleGuardBean
import com.torteren.secondmoveliveproject.databinding.ActivityCircleGuradListBinding
import com.torteren.secondmoveliveproject.viewmodel.CircleViewModel2
import com.torteren.secondmoveliveproject.utils.ImageLoader
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.utils.minepersonal.UserInfoHelper
import com.tencent.RxRetrofitHttp.EasyHttp
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * 守护榜
 */
class CircleGuardListActivity : BaseActivityNew() {
    private lateinit var binding: ActivityCircleGuradListBinding
    private lateinit var viewModel: CircleViewModel2
    private lateinit var adapter: CircleGuardAdapter
    /**
     * Stays null when the intent has no "data" extra, and onBuyVipClick then passes a null extra.
     */
    private var circleBean: CircleBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCircleGuradListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initRootLayout(binding.llRoot)

        viewModel = CircleViewModel2()
        // Both ranking requests below report here, and results arrive only while this activity is
        // at least started.
        viewModel.guardRankingData.observe(this) { bindGuardList(it) }

        // 返回
        binding.ivBack.setOnClickListener { onBackClick(it) }

        // 购买
        binding.rlBuyVip.setOnClickListener { onBuyVipClick(it) }

        adapter = CircleGuardAdapter(this)
        binding.rv.setAdapter(adapter)
        binding.rv.setLayoutManager(LinearLayoutManager(this))

        // 查询守护榜
        val serializable = intent.getSerializableExtra("data")
        if (serializable != null) {
            // This cast throws ClassCastException if "data" holds some other Serializable type.
            circleBean = serializable as CircleBean
            circleBean?.run {
                // Avatar and nick come from the logged-in user's stored info, while score and
                // ranking status come from the circle bean.
                val avatar = UserInfoHelper.getUserInfo(this@CircleGuardListActivity).data.pic
                ImageLoader.loadImage(
                    avatar,
                    binding.ivAvatar
                )

                binding.tvNick.text = UserInfoHelper.getUserInfo(this@CircleGuardListActivity).data.nick.toString()
                binding.tvScore.text = intimacy.toString()
                binding.tvRanking.text = if (isBuyGuard == 0) "未上榜" else "已上榜"

                val circleId = id.toString()
                val userId = UserInfoHelper.getUserInfo(this@CircleGuardListActivity).data.id.toString()
                // The request body becomes the JSON object {"groupId": circle id, "userId":
                // current user id}.
                val map = HashMap<String, String>()
                map["groupId"] = circleId
                map["userId"] = userId
                EasyHttp.post(BaseNetWorkAllApi.APP_CIRCLE_GUARD_RANKING)
                    .upJson(Gson().toJson(map))
                    .execute(CircleViewModel2.CircleGuardRankingCallback(viewModel))

                // A role of 2 hides the user's own row.
                if (role == 2) {
                    binding.llSelf.visibility = View.GONE
                }
            }
        }

        // 查询守护榜
        val circleId = intent.getStringExtra("circle_id") ?: return
        val userId = UserInfoHelper.getUserInfo(this@CircleGuardListActivity).data.id.toString()
        viewModel.loadGuardRanking(userId, circleId)
    }

    private fun bindGuardList(result: WrapperBean<ArrayList<CircleGuardBean>>) {
        if (result.code == 0) {
            val list = result.data
            // Each slot is filled only if the list reaches it, so with two entries the third slot
            // keeps its layout defaults.
            if (list.size > 0) {
                ImageLoader.loadImage(
                    list[0].pic,
                    binding.ivAvatarFirst
                )
                binding.tvNickFirst.text = list[0].nick
                binding.tvIFirst.text = list[0].intimacy.toString()
            }
            if (list.size > 1) {
                ImageLoader.loadImage(
                    list[1].pic,
                    binding.ivAvatarSecond
                )
                binding.tvNickSecond.text = list[1].nick
                binding.tvISecond.text = list[1].intimacy.toString()
            }
            if (list.size > 2) {
                ImageLoader.loadImage(
                    list[2].pic,
                    binding.ivAvatarThird
                )
                binding.tvNickThird.text = list[2].nick
                binding.tvIThird.text = list[2].intimacy.toString()

                // 后面的item
                // Cleared first, since both ranking requests may answer.
                adapter.list.clear()
                // Entries from the fourth on go to the adapter. For example, a six-entry list
                // gives it the entries at indices 3, 4 and 5. The adapter is refreshed only when
                // at least three entries arrive.
                adapter.list.addAll(list.subList(3, list.size))
                adapter.notifyDataSetChanged()
            }
        } else {
            // Any non-zero code shows the server message and leaves the current views unchanged.
            ToastUtils.showToast(result.msg)
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onBuyVipClick(view: View) {
        startActivity(Intent(
            this,
            CircleGuardVipBuyActivity::class.java
        ).putExtra("data", circleBean))
    }
}
