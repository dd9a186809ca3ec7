/*
 * Shows a paged list of articles for the user id passed in the arguments, loaded 20 at a time
 * through ArticleViewModel. initData, pull-to-refresh, load-more and becoming visible each set
 * page and then call loadArticles. The list observer reads page to decide whether to replace or
 * append rows, and steps page back when a later page fails. Tapping a row saves its position and
 * sends laud or cancelLaud; the result observers then update that row's like state and count. An
 * ArticleRefreshEvent posted elsewhere replaces the matching row, found by index or by id.
 */
package com.torteren.secondmoveliveproject.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.torteren.secondmoveliveproject.adapter.ArticleAdapter
import com.torteren.secondmoveliveproject.base.BaseFragment2
import com.torteren.secondmoveliveproject.bean.DynamicBean
import com.torteren.secondmoveliveproject.databinding.FragmentArticleBinding
import com.torteren.secondmoveliveproject.event.ArticleRefreshEvent
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.utils.minepersonal.UserInfoHelper
import com.torteren.secondmoveliveproject.viewmodel.ArticleViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *  文章列表
 */
class ArticleFragment : BaseFragment2() {

    /**
     * Stays empty unless the arguments carry a userId, and is sent as otherId with every page
     * request.
     */
    private var otherId = ""

    private lateinit var binding: FragmentArticleBinding//Binding绑定
    private lateinit var articleVM: ArticleViewModel

    /**
     * Shared page cursor: refresh and visibility reset it to 1, and load-more raises it before the
     * request. The list observer reads it to choose between clearing and appending, so it must be
     * set before loadArticles runs.
     */
    private var page = 1//加载第一页
    private lateinit var articleList: ArrayList<DynamicBean>
    private lateinit var adapter: ArticleAdapter

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (userVisibleHint) {
            // Reloads page 1 each time the fragment becomes visible, but only after onCreateView
            // has made the binding; the first load comes from initData instead.
            if (this::binding.isInitialized) {
                page = 1
                loadArticles()
            }
        }
    }

    override fun initListener() {
        binding.ivRefresh.setOnClickListener {//重新刷新
            // Brings the list back in place of the empty state before autoRefresh, because an
            // empty or failed first page leaves the list layout hidden.
            binding.refreshLayout.visibility = View.VISIBLE
            binding.inNull.stateLayout.visibility = View.GONE

            binding.refreshLayout.autoRefresh()//触发重新加载
        }
    }

    override fun initData() {
        // Registered here and unregistered in onDestroy, to go with the onMessageEvent subscriber
        // below.
        EventBus.getDefault().register(this)

        arguments?.let {
            it.getString("userId")?.let { userId -> otherId = userId }
        }
        loadArticles()
    }

    override fun onDestroy() {
        super.onDestroy()

        EventBus.getDefault().unregister(this)
    }

    override fun initView() {
        articleVM = ViewModelProvider(this).get(ArticleViewModel::class.java)


        articleVM.articleListData.observeForever {
            // A recreated page gets the kept list before its adapter exists; initData loads again.
            if (binding.refreshLayout == null || !this::adapter.isInitialized) return@observeForever
            // Every response first ends any refresh or load-more animation that is running, then
            // splits into success with rows, success without rows, and failure.
            binding.inNull.stateLayout.showEmptyView()
            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.finishLoadMore()

            if (it.code == 0) {
                if (it.data != null && it.data.size > 0) {
                    // 有数据时显示 RecyclerView，隐藏空布局
                    if (binding.refreshLayout != null) binding.refreshLayout.visibility = View.VISIBLE
                    if (binding.inNull != null) binding.inNull.stateLayout.visibility = View.GONE

                    // Example: with 20 rows shown, a refresh (page 1) that returns 5 rows leaves
                    // 5, while a load-more (page 2) that returns 5 rows leaves 25.
                    if (page == 1) { // 如果是第一页，则清空旧数据
                        articleList.clear()
                        articleList.addAll(it.data as ArrayList<DynamicBean>)
                    } else {
                        articleList.addAll(it.data as ArrayList<DynamicBean>)
                    }
                    adapter.notifyDataSetChanged()
                } else {//没有数据才展示空布局
                    // 数据为空时显示空布局，隐藏 RecyclerView,
                    // 但是注意，如果是加载更多操作时，空数据不应该显示空布局
                    if (page == 1) {
                        binding.refreshLayout.visibility = View.GONE
                        binding.inNull.stateLayout.visibility = View.VISIBLE
                    }
                }
            } else {
                //code != 0
                // 请求失败时显示空布局，并隐藏 RecyclerView
                // A refused load-more keeps the rows and gives its page back.
                if (page == 1) {
                    binding.refreshLayout.visibility = View.GONE//refreshLayout
                    binding.inNull.stateLayout.visibility = View.VISIBLE//EmptyLayout
                } else page -= 1
            }
        }

        // Both laud observers hide the loading that the tap showed. On code 0 they update the row
        // saved in clickedPosition; otherwise they toast the server message.
        articleVM.laudResult.observe(requireActivity()) {
            hideLoading()
            if (it.code == 0) {
                updateLaudState(true)
            } else {
                ToastUtils.showToast(it.msg)
            }
        }

        articleVM.cancelLaudResult.observe(requireActivity()) {
            hideLoading()
            if (it.code == 0) {
                updateLaudState(false)
            } else {
                ToastUtils.showToast( it.msg)
            }
        }

        articleList = ArrayList()
        adapter = ArticleAdapter(requireActivity(), articleList)

        // 确保 articleList 和 adapter 的列表数据同步
        adapter.list.clear()
        adapter.list.addAll(articleList)
        adapter.notifyDataSetChanged()

        binding.recyclerView.layoutManager = LinearLayoutManager(requireActivity())
        binding.recyclerView.adapter = adapter

        binding.refreshLayout.setOnRefreshLoadMoreListener(RefreshListener())
        // action 0 means the row is not yet lauded, so a tap sends laud, and any other value sends
        // cancelLaud. The position is saved first because the result observers read it later.
        adapter.onItemClickListener = object : ArticleAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, bean: DynamicBean) {
                showLoading()
                currentBean = bean
                clickedPosition = position
                when (bean.action) {
                    0 -> articleVM.laud(bean.id)
                    else -> articleVM.cancelLaud(bean.id)
                }
            }
        }
    }

    private fun loadArticles() {// 统一加载方法
        val map = hashMapOf<String, Any>()
        // Reads the logged-in user's id for every request.
        map["userId"] = UserInfoHelper.getUserInfo(requireActivity()).data.id
        map["otherId"] = otherId
        map["page"] = page
        map["pageSize"] = 20
        articleVM.getArticleList(map)
    }

    /**
     * Stays -1 until a row is tapped. updateLaudState indexes adapter.list with it, so onItemClick
     * must set it before a laud result arrives.
     */
    private var clickedPosition = -1
    private var currentBean: DynamicBean? = null
    private fun updateLaudState(isLiked: Boolean) {
        val bean = adapter.list[clickedPosition]
        bean.action = if (isLiked) 1 else 0
        // Example: liking a row with 3 lauds makes 4, and cancelling a row that shows 0 would give
        // -1, which is clamped back to 0.
        bean.laudCount = if (isLiked) bean.laudCount + 1 else bean.laudCount - 1
        if (bean.laudCount < 0) bean.laudCount = 0
        adapter.notifyDataSetChanged()
    }

    private fun replaceItem(index: Int, bean: DynamicBean) {// 替换 adapter 中的数据
        adapter.list[index] = bean
        adapter.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//订阅此事件，用于接收点赞赞的事件。
    fun onMessageEvent(event: ArticleRefreshEvent) {
        // Uses the given index when it is set and still holds the same id. Otherwise it scans the
        // whole list and replaces every row with that id.
        if (event.index != -1 && adapter.list[event.index].id == event.bean.id) {
            replaceItem(event.index, event.bean)
        } else {// 遍历列表以查找匹配的 bean.id
            for (i in 0 until adapter.list.size) {
                if (adapter.list[i].id == event.bean.id) {
                    replaceItem(i, event.bean)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        //Binding绑定后，无需findViewById绑定控件，
        binding = FragmentArticleBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Pull-down restarts at page 1. Pull-up raises page before loading, and the observer steps it
     * back if that page fails.
     */
    private inner class RefreshListener : OnRefreshLoadMoreListener {
        override fun onRefresh(refreshLayout: RefreshLayout) {//下拉刷新
            page = 1
            loadArticles()
        }

        override fun onLoadMore(refreshLayout: RefreshLayout) {//滑倒底部加载更多
            page += 1
            loadArticles()
        }
    }

}
