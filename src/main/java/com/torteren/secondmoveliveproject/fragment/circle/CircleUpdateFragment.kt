/*
 * Shows, in a three-column grid, the circles that CircleViewModel2.getJoinList returns for the
 * current user. The list reloads on pull-to-refresh, on a CircleRefreshListEvent, or on a
 * CircleQuitEvent whose owner flag is false. onCreateView sets up the binding, the EventBus
 * registration and the joinListData observer. Each request goes through loadData with the current
 * page. Its result comes back through onJoinListLoaded, which fills the adapter, stops the
 * spinners, sets load-more and shows or hides the empty view. initView must have created
 * joinAdapter before any result arrives, because it is lateinit.
 */
package com.torteren.secondmoveliveproject.fragment.circle

import android.annotation.SuppressLint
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
import com.torteren.secondmoveliveproject.databinding.CircleUpdateBinding
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.viewmodel.CircleViewModel2
import com.scwang.smart.refresh.layout.api.RefreshLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("NotifyDataSetChanged")
class CircleUpdateFragment : BaseFragment2() {
    private lateinit var binding: CircleUpdateBinding
    /**
     * Starts at 1 and onRefresh sets it back to 1; onJoinListLoaded reads it to choose between
     * replacing and appending.
     */
    private var page = 1
    /**
     * Sent as pageSize, then compared with the result size in onJoinListLoaded to decide whether
     * load-more stays enabled.
     */
    private var pageSize = 200
    private lateinit var joinAdapter: CircleJoinAdapter
    private lateinit var viewModel: CircleViewModel2
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_msg_circle_update, container, false).apply {
            binding = CircleUpdateBinding.bind(this)
            // EventBus throws when a subscriber registers twice, and onCreateView can run again
            // while this instance, and so its registration, still lives; onDestroy undoes it.
            if (!EventBus.getDefault().isRegistered(this@CircleUpdateFragment)) EventBus.getDefault().register(this@CircleUpdateFragment)
            // A new CircleViewModel2 is built each time the view is created, so it is not shared
            // with other fragments.
            viewModel = CircleViewModel2()
            // Tied to viewLifecycleOwner, so results stop being delivered once this view is
            // destroyed.
            viewModel.joinListData.observe(viewLifecycleOwner) {
                onJoinListLoaded(it)
            }
        }.rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun onJoinListLoaded(wrapperBean: WrapperBean<*>) {
        // Both spinners are stopped first, so the layout leaves its loading state whatever the
        // response code.
        binding.refreshLayout.finishRefresh()
        binding.refreshLayout.finishLoadMore()
        if (wrapperBean.code == 0) {
            if (page == 1) {
                // On page 1 the response's own list object becomes the adapter's list, replacing
                // what was shown.
                joinAdapter.list = wrapperBean.data as ArrayList<CircleBean>
            } else {
                joinAdapter.list.addAll((wrapperBean.data as ArrayList<CircleBean>))
            }
            joinAdapter.notifyDataSetChanged()
            // With pageSize 200, a 200-item result passes true to setEnableLoadMore and a 150-item
            // result passes false. Error responses pass false too.
            if ((wrapperBean.data as ArrayList<CircleBean>).size == pageSize) {
                binding.refreshLayout.setEnableLoadMore(true)
            } else {
                binding.refreshLayout.setEnableLoadMore(false)
            }
        } else {
            binding.refreshLayout.setEnableLoadMore(false)
            ToastUtils.showToast(wrapperBean.msg)
        }
        // This is checked after both branches; an error keeps the previous list, so the empty view
        // follows what is still held, for example staying visible after an error on an empty list.
        if (joinAdapter.list.isEmpty()) {
            binding.emptyView.visibility = View.VISIBLE
        } else {
            binding.emptyView.visibility = View.GONE
        }
    }

    override fun initListener() {
        binding.refreshLayout.setOnRefreshListener {
            onRefresh(it)
        }
        // Tapping the empty view opens CircleSearchActivity.
        binding.emptyView.setOnClickListener {
            onSearchClick(it)
        }
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        loadData()
    }


    private fun onSearchClick(v: View) {
        startActivity(Intent(requireActivity(), CircleSearchActivity::class.java))
    }

    override fun initData() {
        loadData()
    }

    override fun initView() {
        joinAdapter = CircleJoinAdapter(requireActivity())
        joinAdapter.isEditMode = true
        // Three circles per row.
        binding.recyclerView.layoutManager = GridLayoutManager(requireActivity(), 3)
        binding.recyclerView.adapter = joinAdapter
    }

    private fun loadData() {
        // The type sent here is 1, while MyCreateCircleFragment sends 2 to getCreateList.
        viewModel.getJoinList(hashMapOf("userId" to getUserData().id, "page" to page, "pageSize" to pageSize, "type" to 1))
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun messageEvent(event: CircleQuitEvent) {
        // MyCreateCircleFragment refreshes only when owner is true, so the two fragments split
        // quit events by this flag.
        if (!event.owner) {
            // autoRefresh shows the spinner and fires the refresh listener, so this ends in
            // onRefresh resetting page and calling loadData.
            binding.refreshLayout.autoRefresh()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun messageEvent(event: CircleRefreshListEvent) {
        binding.refreshLayout.autoRefresh()
    }

    /**
     * Emptied through clearViewCache whenever the view is destroyed.
     */
    val viewCache: MutableMap<Int, View> = mutableMapOf()

    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
