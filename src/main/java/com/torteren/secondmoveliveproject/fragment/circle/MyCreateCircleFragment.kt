/*
 * Lists the circles that CircleViewModel2.getCreateList returns for the current user, one per row.
 * A create entry, a CircleBean whose isCreate is true, is kept as the last item. Requests go
 * through loadData with the current page: pull-to-refresh resets page to 1 and load-more
 * increments it. Each result arrives through onCreateListLoaded, which either rebuilds the list or
 * inserts the new page ahead of the create entry. Only CircleQuitEvents with owner set to true
 * trigger a refresh here. initView must create the adapter before any result arrives, because it
 * is lateinit.
 */
package com.torteren.secondmoveliveproject.fragment.circle

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.adapter.circle.CreateCircleAdapter
import com.torteren.secondmoveliveproject.base.BaseFragment2
import com.torteren.secondmoveliveproject.bean.WrapperBean
import com.torteren.secondmoveliveproject.bean.circle.CircleBean
import com.torteren.secondmoveliveproject.bean.circle.CircleQuitEvent
import com.torteren.secondmoveliveproject.databinding.MyCreateCircleBinding
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.utils.minepersonal.UserInfoHelper
import com.torteren.secondmoveliveproject.viewmodel.CircleViewModel2
import com.scwang.smart.refresh.layout.api.RefreshLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("NotifyDataSetChanged")
class MyCreateCircleFragment : BaseFragment2() {
    private lateinit var binding: MyCreateCircleBinding
    private var page = 1
    /**
     * Sent as pageSize; a result with exactly this many items leaves load-more enabled.
     */
    private var pageSize = 20
    private lateinit var adapter: CreateCircleAdapter
    private lateinit var viewModel: CircleViewModel2
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_my_create_circle, container, false).apply {
            binding = MyCreateCircleBinding.bind(this)
            // The guard avoids the exception EventBus raises on a second registration when the
            // view is recreated; onDestroy unregisters.
            if (!EventBus.getDefault().isRegistered(this@MyCreateCircleFragment)) EventBus.getDefault().register(this@MyCreateCircleFragment)
            viewModel = CircleViewModel2()
            viewModel.createList.observe(viewLifecycleOwner) {
                onCreateListLoaded(it)
            }
        }.rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun onCreateListLoaded(wrapperBean: WrapperBean<*>) {
        binding.refreshLayout.finishRefresh()
        binding.refreshLayout.finishLoadMore()
        if (wrapperBean.code == 0) {
            // Page 1 replaces the whole list, and later pages insert before the trailing create
            // entry. For example, with 20 circles plus the entry (size 21), a 20-item second page
            // goes in at index 20 and the entry ends at index 40.
            if (page == 1) {
                // The response is copied into a new ArrayList, so the entry added next does not go
                // into the response's own list.
                adapter.list = ArrayList(wrapperBean.data as ArrayList<CircleBean>)
                // Rebuilding the list drops the entry initView added, so a fresh one is appended;
                // every path that fills the list ends with it, so size - 1 is never negative.
                val bean = CircleBean()
                bean.isCreate = true
                adapter.list.add(bean)
            } else {
                // insert before the trailing create entry
                adapter.list.addAll(adapter.list.size - 1, (wrapperBean.data as ArrayList<CircleBean>))
            }
            adapter.notifyDataSetChanged()

            // The count excludes the placeholder. With pageSize 20, a 20-item result passes true
            // to setEnableLoadMore and a 7-item result passes false.
            if ((wrapperBean.data as ArrayList<CircleBean>).size == pageSize) {
                binding.refreshLayout.setEnableLoadMore(true)
            } else {
                binding.refreshLayout.setEnableLoadMore(false)
            }
        } else {
            // With load-more disabled, pull-to-refresh, which resets page to 1, is the remaining
            // way to request again.
            binding.refreshLayout.setEnableLoadMore(false)
            ToastUtils.showToast(wrapperBean.msg)
        }
    }

    override fun initListener() {
        binding.refreshLayout.setOnRefreshListener {
            onRefresh(it)
        }
        binding.refreshLayout.setOnLoadMoreListener {
            onLoadMore(it)
        }

    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        loadData()
    }

    private fun onLoadMore(refreshLayout: RefreshLayout) {
        // Incremented before the request, so loadData sends the next page number and
        // onCreateListLoaded sees page above 1 and inserts.
        page++
        loadData()
    }

    override fun initData() {
        loadData()
    }

    override fun initView() {
        adapter = CreateCircleAdapter(requireActivity())
        binding.recyclerView.layoutManager = LinearLayoutManager(requireActivity())
        binding.recyclerView.adapter = adapter
        // Added before any data arrives so the create entry shows at once; the page-1 result later
        // rebuilds the list around a new entry.
        val createEntry = CircleBean()
        createEntry.isCreate = true
        adapter.list.add(createEntry)
        adapter.notifyDataSetChanged()
    }

    private fun loadData() {
        val map = HashMap<String, Any>()
        // userId is read through UserInfoHelper; the type sent is 2, where CircleUpdateFragment
        // sends 1 to getJoinList.
        map["userId"] = UserInfoHelper.getUserInfo(requireActivity()).data.id
        map["page"] = page
        map["pageSize"] = pageSize
        map["type"] = 2
        viewModel.getCreateList(map)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun messageEvent(event: CircleQuitEvent) {
        // Only quit events with owner set to true refresh this list; CircleUpdateFragment handles
        // the others.
        if (event.owner) {
            // autoRefresh fires the refresh listener, so this leads to onRefresh resetting page to
            // 1 and reloading.
            binding.refreshLayout.autoRefresh()
        }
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
