/*
 * Shows the current user's circle entries as a paged list, with pull-to-refresh and load-more.
 * Every request goes through CircleViewModel2.getLookCircleList with the page counter. The single
 * lookCircleListData observer reads that same counter to decide whether to replace or extend the
 * adapter's list. viewModel is only assigned in initListener, so initListener has to run before
 * initData or any gesture sends a request.
 */
package com.torteren.secondmoveliveproject.fragment.circle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.adapter.circle.CircleListAdapter
import com.torteren.secondmoveliveproject.base.BaseFragment2
import com.torteren.secondmoveliveproject.databinding.FragmentCircleListBinding
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.viewmodel.CircleViewModel2

class CircleListFragment : BaseFragment2() {
    private lateinit var binding: FragmentCircleListBinding
    private lateinit var viewModel: CircleViewModel2
    /**
     * One-based page index sent with each request. Refresh resets it, load-more advances it, and
     * the observer reads it afterwards to choose replace or append.
     */
    private var page = 1
    private var pageSize = 20
    private lateinit var adapter: CircleListAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_my_look_circle, container, false)
        binding = FragmentCircleListBinding.bind(view)
        return binding.root
    }

    override fun initData() {
        viewModel.getLookCircleList(page,pageSize,getUserData().id.toString())
    }

    override fun initView() {
        adapter = CircleListAdapter(requireActivity())
        binding.rv.apply {
            layoutManager = LinearLayoutManager(requireActivity())
            adapter = this@CircleListFragment.adapter
        }
    }

    override fun initListener() {
        binding.rvRefreshLayout.setOnRefreshListener {
            page = 1
            viewModel.getLookCircleList(page, pageSize, getUserData().id.toString())
        }
        binding.rvRefreshLayout.setOnLoadMoreListener {
            page++
            viewModel.getLookCircleList(page, pageSize, getUserData().id.toString())
        }
        viewModel = CircleViewModel2()
        viewModel.lookCircleListData.observe(this){wrapperBean->
            binding.rvRefreshLayout.finishRefresh() //关闭刷新头部
            binding.rvRefreshLayout.finishLoadMore() //关闭加载更多
            if (wrapperBean.code == 0) {
                // Page 1 swaps in the new list. Any later page, such as page 3 after two
                // load-mores, appends its items to the end of the existing list.
                if (page == 1) {
                    adapter.list=wrapperBean.data
                } else {
                    adapter.list.addAll(wrapperBean.data)
                }
                adapter.notifyDataSetChanged()
            } else {
                ToastUtils.showToast(wrapperBean.msg)
            }
        }
    }
}
