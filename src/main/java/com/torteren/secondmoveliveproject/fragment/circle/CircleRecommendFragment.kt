/*
 * Shows a two-column grid of recommended circles from CircleViewModel2 and lets the user pick one
 * and open CircleJoinActivity for it. The observer on recommendListData feeds handleRecommendList,
 * which swaps in the new list and clears the selection, so selectedPosition only ever indexes the
 * list currently shown. Pull to refresh, and a CircleQuitEvent whose owner flag is false, both
 * reload through getRecommendList. The refresh button instead posts to a separate endpoint with a
 * RecommendRefreshCallback that holds the view model. Load more is switched off, because the list
 * is not paged.
 */
package com.torteren.secondmoveliveproject.fragment.circle

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.activity.circle.CircleJoinActivity
import com.torteren.secondmoveliveproject.adapter.circle.CircleBlackAdapter
import com.torteren.secondmoveliveproject.base.BaseFragment2
import com.torteren.secondmoveliveproject.bean.WrapperBean
import com.torteren.secondmoveliveproject.bean.circle.CircleBean
import com.torteren.secondmoveliveproject.bean.circle.CircleQuitEvent
import com.torteren.secondmoveliveproject.databinding.CircleRecommendBinding
import com.torteren.secondmoveliveproject.viewmodel.CircleViewModel2
import com.torteren.secondmoveliveproject.viewmodel.CircleViewModel2.RecommendRefreshCallback
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.tencent.RxRetrofitHttp.EasyHttp
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList

class CircleRecommendFragment : BaseFragment2() {
    private lateinit var viewModel: CircleViewModel2
    private lateinit var adapterRecommend: CircleBlackAdapter
    private lateinit var binding: CircleRecommendBinding



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CircleRecommendBinding.bind(inflater.inflate(R.layout.fragment_msg_circle_recommend, container, false))
        // Guarded because unregistering happens only in onDestroy, so a recreated view would
        // otherwise register the same instance twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        viewModel = CircleViewModel2()
        viewModel.recommendListData.observe(viewLifecycleOwner) {
            handleRecommendList(it)
        }
        return binding.rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun handleRecommendList(result: WrapperBean<ArrayList<CircleBean>>) {
        binding.rvRefreshLayout.finishRefresh()
        binding.rvRefreshLayout.finishLoadMore()
        // Cleared for every result, errors included, so a position picked in the old list cannot
        // point at a different or missing item in the new one.
        adapterRecommend.selectedPosition = -1
        if (result.code == 0) {
            adapterRecommend.list = result.data
        } else {
            ToastUtils.showToast(result.msg)
        }

        // Runs in both branches so the cleared selection is redrawn even when the list is kept
        // after an error.
        adapterRecommend.notifyDataSetChanged()
    }

    override fun initListener() {
        // Marks the layout as having no more data, so a pull up shows that state instead of
        // requesting another page.
        binding.rvRefreshLayout.finishLoadMoreWithNoMoreData()
        binding.rvRefreshLayout.setOnRefreshListener { onRefresh(it) }
        binding.tvRefresh.setOnClickListener { onRefreshClick(it) }
        binding.tvJoin.setOnClickListener { onJoinClick(it) }
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        loadData()
    }

    private fun onRefreshClick(view: View?) {
        EasyHttp.post(BaseNetWorkAllApi.APP_GET_CIRCLE_LIST_RECOMMEND_REFRESH).accessToken(true).execute(
                RecommendRefreshCallback(viewModel)
            )
    }

    private fun onJoinClick(view: View?) {
        // -1 means nothing is selected, and the click then does nothing.
        if (adapterRecommend.selectedPosition != -1) {
            // Passes the whole selected bean under "data" and its id as a string under
            // "circle_id".
            startActivity(
                Intent(
                    requireActivity(),
                    CircleJoinActivity::class.java
                ).putExtra(
                    "data",
                    adapterRecommend.list[adapterRecommend.selectedPosition]
                ).putExtra(
                    "circle_id", adapterRecommend.list[adapterRecommend.selectedPosition].id.toString()
                )
            )
        }
    }

    override fun initData() {
        loadData()
    }

    override fun initView() {
        adapterRecommend = CircleBlackAdapter(requireActivity())
        binding.rvRecommend.layoutManager = GridLayoutManager(requireActivity(), 2)
        binding.rvRecommend.adapter = adapterRecommend
    }

    private fun loadData() {
        viewModel.getRecommendList()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun messageEvent(event: CircleQuitEvent) {
        // Unlike the joined list, which refreshes on every quit event, this one refreshes only
        // when owner is false.
        if (!event.owner)
            binding.rvRefreshLayout.autoRefresh()
    }
}
