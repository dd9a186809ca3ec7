/*
 * Shows the circles the current user has joined in a three-column grid, loaded one page at a time
 * through CircleViewModel2. onCreateView builds the binding and view model and subscribes
 * handleJoinList to joinListData. initView must create adapterJoin before any result arrives,
 * since handleJoinList writes into it. A pull to refresh, or an EventBus quit or refresh-list
 * event through autoRefresh, resets page to 1 and calls loadData, and the result comes back
 * through the observer. The search entry is shown only while the list is empty.
 */
package com.torteren.secondmoveliveproject.fragment.circle

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.activity.circle.CircleSearchActivity
import com.torteren.secondmoveliveproject.adapter.circle.CircleJoinAdapter
import com.torteren.secondmoveliveproject.base.BaseFragment2
import com.torteren.secondmoveliveproject.bean.WrapperBean
import com.torteren.secondmoveliveproject.bean.circle.CircleBean
import com.torteren.secondmoveliveproject.bean.circle.CircleQuitEvent
import com.torteren.secondmoveliveproject.bean.circle.CircleRefreshListEvent
import com.torteren.secondmoveliveproject.databinding.CircleJoinBinding
import com.torteren.secondmoveliveproject.viewmodel.CircleViewModel2
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.utils.minepersonal.UserInfoHelper
import com.scwang.smart.refresh.layout.api.RefreshLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList

class CircleJoinFragment : BaseFragment2() {
    private lateinit var viewModel: CircleViewModel2
    private var page = 1
    /**
     * Sent as the request size. A response with exactly this many items is what makes
     * handleJoinList pass true to setEnableLoadMore.
     */
    private var pageSize = 200
    private lateinit var adapterJoin: CircleJoinAdapter
    private lateinit var binding: CircleJoinBinding



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CircleJoinBinding.bind(inflater.inflate(R.layout.fragment_msg_circle_join, container, false))
        // The guard matters because registration is undone only in onDestroy. A second
        // onCreateView on the same instance would otherwise register it twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        viewModel = CircleViewModel2()
        // Bound to viewLifecycleOwner, so results stop being delivered once the view is destroyed,
        // even though the fragment itself may live on.
        viewModel.joinListData.observe(viewLifecycleOwner) {
            handleJoinList(it)
        }
        return binding.rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Page 1 replaces the adapter data and any other page appends to it. For example, 200 items
     * passes true to setEnableLoadMore and 150 passes false. On an error code the list is kept and
     * the message is toasted.
     */
    private fun handleJoinList(result: WrapperBean<ArrayList<CircleBean>>) {
        // Both indicators are closed because this one handler ends either kind of request, and it
        // does so on an error too.
        binding.rvRefreshLayout.finishRefresh()
        binding.rvRefreshLayout.finishLoadMore()
        if (result.code == 0) {
            if (page == 1)
                // The response list itself becomes the adapter's list, so later pages are appended
                // into that same list.
                adapterJoin.list = result.data
            else
                adapterJoin.list.addAll(result.data)
            adapterJoin.notifyDataSetChanged()
            if (result.data.size == pageSize)
                binding.rvRefreshLayout.setEnableLoadMore(true)
            else
                binding.rvRefreshLayout.setEnableLoadMore(false)
        } else {
            binding.rvRefreshLayout.setEnableLoadMore(false)
            ToastUtils.showToast(result.msg)
        }
        // Checked after both branches, so an error on the first load with nothing shown still
        // reveals the search entry.
        if (adapterJoin.list.isEmpty())
            binding.llSearch.visibility = View.VISIBLE
        else
            binding.llSearch.visibility = View.GONE
    }

    override fun initListener() {
        binding.rvRefreshLayout.setOnRefreshListener { onRefresh(it) }
        binding.llSearch.setOnClickListener { onSearchClick(it) }
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        // Resetting to 1 is what makes handleJoinList replace the list rather than append to it.
        page = 1
        loadData()
    }

    private fun onSearchClick(view: View?) {
        startActivity(Intent(requireActivity(), CircleSearchActivity::class.java))
    }

    override fun initData() {
        loadData()
    }

    override fun initView() {
        adapterJoin = CircleJoinAdapter(requireActivity())
        binding.rvJoin.layoutManager = GridLayoutManager(requireActivity(), 3)
        binding.rvJoin.adapter = adapterJoin
    }

    private fun loadData() {
        val paramMap = hashMapOf<String, Any>()
        println(
            "==========================? " + UserInfoHelper.getUserInfo(
                requireActivity()
            ).data.id
        )
        // Read from the stored user info on each call, so the request follows whichever user is
        // saved at that moment.
        paramMap["userId"] = UserInfoHelper.getUserInfo(requireActivity()).data.id
        paramMap["page"] = page
        paramMap["pageSize"] = pageSize
        paramMap["type"] = 1
        viewModel.getJoinList(paramMap)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun messageEvent(event: CircleQuitEvent) {
        // autoRefresh starts the refresh animation and fires the listener set in initListener,
        // which reloads page 1.
        binding.rvRefreshLayout.autoRefresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun messageEvent(event: CircleRefreshListEvent) {
        binding.rvRefreshLayout.autoRefresh()
    }

}
