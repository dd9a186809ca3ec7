/*
 * Shows a ranked list of a circle's members in a RecyclerView. onCreate sets up the view, the
 * observer on circleOrderLiveData and the adapter, reads the CircleBean from the "data" extra,
 * then calls refresh to request one page. refresh posts the group, user, page and page size as
 * JSON to the order endpoint with CircleOrderCallBack. The observer fills the adapter from the
 * reply, replacing the list for page 1 and appending for later pages.
 */
package com.torteren.secondmoveliveproject.activity.circle

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.torteren.secondmoveliveproject.adapter.circle.CircleOrderAdapter
import com.torteren.secondmoveliveproject.base.BaseActivityNew
import com.torteren.secondmoveliveproject.bean.circle.CircleBean
import com.torteren.secondmoveliveproject.databinding.CircleOrderBinding
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.utils.minepersonal.UserInfoHelper
import com.torteren.secondmoveliveproject.viewmodel.CircleViewModel2
import com.tencent.RxRetrofitHttp.EasyHttp
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi

/**
 * 类的介绍：公会成员排名
 */
class CircleOrderActivity : BaseActivityNew() {

    private var circle: CircleBean? = null

    private lateinit var viewModel: CircleViewModel2
    private lateinit var adapter: CircleOrderAdapter
    private lateinit var binding: CircleOrderBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CircleOrderBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initRootLayout(binding.llRoot)
        viewModel = CircleViewModel2()
        initObserver()
        initView()
        initAdapter()

        // If the extra is missing, circle stays null; refresh below dereferences it with !!, so
        // this screen needs the extra.
        intent.getSerializableExtra("data")?.let {
            circle = it as CircleBean
        }

        this.refresh()
    }

    private fun initAdapter() {
        adapter = CircleOrderAdapter()
        binding.rv.adapter = adapter
        binding.rv.layoutManager = LinearLayoutManager(this)
    }

    private fun initObserver(){
        with(viewModel) {

            circleOrderLiveData.observe(this@CircleOrderActivity) {
                if (it.code == 0) {
                    // Page 1 swaps in the reply list, for example 20 beans when pageSize is 20.
                    // Any other page adds its items after the existing ones, so the list grows
                    // page by page.
                    if (page == 1) {
                        adapter.list = it.data as ArrayList<CircleBean>
                    } else {
                        adapter.list.addAll(it.data as Collection<CircleBean>)
                    }
                    adapter.notifyDataSetChanged()
                } else {
                    ToastUtils.showToast(it.msg)
                }
            }

        }
    }

    private fun refresh() {

        EasyHttp
            .post(BaseNetWorkAllApi.APP_CIRCLE_ORDER)
            .upJson(Gson().toJson(hashMapOf(
                "groupId" to circle!!.id.toString(),
                "userId" to UserInfoHelper.getUserInfo(this).data.id.toString(),
                "page" to page,
                "pageSize" to pageSize
            )))
            .execute(CircleViewModel2.CircleOrderCallBack(viewModel))

    }

    private fun initView() {
        binding.ivBack.setOnClickListener { finish() }

    }

    /**
     * Property initializers run when the activity is constructed, so page and pageSize already
     * hold 1 and 20 when onCreate calls refresh, even though they are declared last.
     */
    private var page: Int = 1
    private var pageSize: Int = 20

}
