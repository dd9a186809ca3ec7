/*
 * Shows one user's posts as a paged list in a RecyclerView, with like and pin actions and an
 * unlock bar that opens a chat. initView reads the "userId" and serializable "data" arguments to
 * decide whether the viewer owns the profile and whether tvUnlock is visible. It also observes the
 * gift LiveData of ChatViewModel. initData builds the adapter and sends the first list request.
 * Each loadDynamicList response replaces or extends dynamicList, hands it to the adapter, then
 * calls check() to toggle the empty view. Like and pin responses go through nested callback
 * classes that hold the fragment, update the shared list, or reload page 1.
 */
package com.torteren.secondmoveliveproject.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.by.im.helper.ImRelationHelper
import com.google.gson.Gson
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.TXKit.chat.ChatActivity
import com.torteren.secondmoveliveproject.adapter.DynamicListAdapter
import com.torteren.secondmoveliveproject.base.BaseFragment2
import com.torteren.secondmoveliveproject.bean.BaseObjectBean
import com.torteren.secondmoveliveproject.bean.DyNamicListDataBean
import com.torteren.secondmoveliveproject.bean.GetOtherUserDataBean
import com.torteren.secondmoveliveproject.bean.IMGifsListDataBean
import com.torteren.secondmoveliveproject.databinding.FragmentDynamicBinding
import com.torteren.secondmoveliveproject.dialog.GiftDialog
import com.torteren.secondmoveliveproject.dialog.MoreSettingsDialog
import com.torteren.secondmoveliveproject.viewmodel.ChatViewModel
import com.torteren.secondmoveliveproject.viewmodel.OtherUserViewModel
import com.torteren.secondmoveliveproject.utils.AlertDialogHelper
import com.torteren.secondmoveliveproject.utils.StateLayout
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.utils.minepersonal.UserInfoHelper
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.RxRetrofitHttp.EasyHttp
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack
import com.tencent.RxRetrofitHttp.exception.ApiException
import com.tencent.RxRetrofitHttp.model.HttpParams
import org.json.JSONException
import org.json.JSONObject

class PersonalDynamicFragment2 : BaseFragment2() {

    /**
     * Set in onCreateView; initView, initData and every callback read it, so none of them may run
     * before onCreateView.
     */
    private lateinit var binding: FragmentDynamicBinding
    private lateinit var adapter: DynamicListAdapter
    /**
     * Public and never assigned in this class, so every call on it is null-guarded and the refresh
     * and load-more switches are skipped while it is null.
     */
    var srView: SmartRefreshLayout? = null
    /**
     * True only when the "userId" argument equals the logged-in user's id; the relation callback
     * also reads it when choosing tvUnlock visibility.
     */
    private var isSelf = false
    private var userId: String? = null
    /**
     * Page 1 replaces the list and any other value appends to it. This class only ever resets it
     * to 1, so a higher page has to be set from outside before loadDynamicList is called.
     */
    var pageNo = 1
    /**
     * Positions from the adapter listener index this list directly in like, getMoreSetting, setTop
     * and LikeCallBack, so its order must match the adapter rows.
     */
    private val dynamicList = ArrayList<DyNamicListDataBean.DataBean>()
    /**
     * Profile passed in the "data" argument. The unlock click and the gift send dereference it
     * with !!, so both need this argument to be present.
     */
    private var data: GetOtherUserDataBean.DataBean? = null
    private lateinit var chatViewModel: ChatViewModel
    private lateinit var otherUserViewModel: OtherUserViewModel
    private var selectedGift: IMGifsListDataBean.DataBean.GiftListBean? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated by id and then bound with FragmentDynamicBinding, so that layout
        // must contain every view the binding declares.
        val root = inflater.inflate(R.layout.fragment_personal_dynamic_cssj, container, false)
        binding = FragmentDynamicBinding.bind(root)
        return binding.root
    }

    override fun initListener() {
        binding.emptyLayout.stateLayout.setRefreshListener(object : StateLayout.RefreshListener {
            override fun refreshClick() {
                // A retry shows the loading view and loads page 1 again.
                binding.emptyLayout.stateLayout.showLoadingView()
                refreshData()
            }

            override fun loginClick() {

            }
        })
    }

    override fun initData() {
        // The adapter and its listener are in place before the first request, because the response
        // callback writes straight into adapter.dataList.
        adapter = DynamicListAdapter(requireContext())
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(
            requireActivity(),
            LinearLayoutManager.VERTICAL,
            false
        )

        // Both actions receive the adapter row index and use it unchanged as an index into
        // dynamicList.
        adapter.itemListener = object : DynamicListAdapter.OnDynamicActionListener {
            override fun onMoreClick(position: Int) {
                getMoreSetting(position)
            }

            override fun onLikeClick(position: Int) {
                like(position)
            }

        }
        // Sends the request for the current pageNo, which is 1 on a fresh fragment.
        loadDynamicList()

    }

    override fun initView() {
        // Plain instances created here; the observers below use the fragment itself as lifecycle
        // owner.
        chatViewModel = ChatViewModel()
        otherUserViewModel = OtherUserViewModel()
        val args = arguments
        if (args != null) {
            val tiezi_id = args.getString("userId")
            if (tiezi_id != null) {
                userId = tiezi_id
                val myuserId = UserInfoHelper.getUserInfo(requireActivity()).data.id.toString()
                // TextUtils.equals compares the string form of the logged-in id with the argument,
                // so "42" against id 42 counts as the viewer's own page.
                if (TextUtils.equals(myuserId, tiezi_id)) {
                    isSelf = true
                    binding.tvUnlock.visibility = View.GONE
                    binding.tvUnlock1.visibility = View.GONE
                }
            }
        }

        // Reads the same bundle a second time for the profile object; the cast throws if "data"
        // holds another type.
        val args2 = getArguments()
        if (args2 != null) {
            val serializable = args2.getSerializable("data")
            if (serializable != null) {
                data = serializable as GetOtherUserDataBean.DataBean
                val userId = UserInfoHelper.getUserInfo(requireActivity()).data.id
                // On the viewer's own profile the unlock views are hidden without asking
                // ImRelationHelper.
                if (data!!.id == userId) {
                    binding.tvUnlock.visibility = View.GONE
                    binding.tvUnlock1.visibility = View.GONE
                } else {
                    // tvUnlock visibility is decided inside this callback. loadDynamicList later
                    // reads tvUnlock.isShown, so page 1 is cut to three items whenever tvUnlock is
                    // showing at the moment the response arrives.
                    ImRelationHelper.check({ hasRelation ->
                        // 有关系或是本人时隐藏解锁入口
                        if (hasRelation) {
                            binding.tvUnlock.visibility = View.GONE
                            binding.tvUnlock1.visibility = View.GONE
                        } else if (isSelf) {
                            binding.tvUnlock.visibility = View.GONE
                            binding.tvUnlock1.visibility = View.GONE
                        } else {
                            binding.tvUnlock.visibility = View.VISIBLE
                            binding.tvUnlock1.visibility = View.VISIBLE
                        }
                    }, data!!.tengxuncode.toString())
                }
            }
        }

        // Compares the viewer's sex with the profile's sex. Equal values stop the chat with a
        // toast; otherwise the chat opens with the profile's tengxuncode.
        binding.tvUnlock.setOnClickListener(View.OnClickListener { v: View? ->
            val sex = UserInfoHelper.getUserInfo(
                requireActivity()
            ).data.sex
            if (sex == data!!.sex) {
                // 同性之间，禁止交流
                ToastUtils.showToast("同性之间,禁止交流")
                return@OnClickListener
            }
            ChatActivity.startChat(
                requireActivity(),
                "" + data!!.tengxuncode,  // 对方的id
                if (!TextUtils.isEmpty(data!!.bgbeizhu)) data!!.bgbeizhu else "" + data!!.nick  // 对方的名字
            )
        })


        // A successful result with data is cast to a single gift and shown in GiftDialog. Its send
        // button passes the profile id, the viewer's id and the gift id to sendGift, then closes
        // the dialog.
        chatViewModel.giftLiveData.observe(this, Observer<BaseObjectBean<*>> { bean ->
            if (bean.status == 0) {
                if (bean.data != null) {
                    // 取出礼物数据
                    // 保存选中的礼物
                    this.selectedGift=bean.data as IMGifsListDataBean.DataBean.GiftListBean
                    //  弹窗显示礼物信息
                    val giftDialog = GiftDialog(requireActivity(), selectedGift!!)
                    giftDialog.dialog.show()
                    giftDialog.binding.tvSend.setOnClickListener(View.OnClickListener { v ->
                        // 处理发送礼物的逻辑
                        chatViewModel.sendGift(
                            data!!.id.toString(),
                            UserInfoHelper.getUserInfo(requireActivity()).data.id,
                            selectedGift!!.id
                        )
                        giftDialog.dialog.dismiss()
                    })
                }
            }

        })


        // Status 0 reloads the profile through otherUserViewModel. Status 1002 shows an alert
        // whose confirm does nothing. Any other status shows the server message when it is
        // non-empty.
        chatViewModel.sendGiftLiveData.observe(this, Observer<BaseObjectBean<*>> { bean ->

            if (bean.status == 0) {
                otherUserViewModel.loadUserInfo(userId!!)
            } else if (bean.status == 1002) {
                val helper =
                    activity?.let { AlertDialogHelper(it) }
                helper!!.listener = object : AlertDialogHelper.AlertDialogListener {
                    override fun onConfirm() {
                    }
                }
                helper.dialog.show()
            } else {
                if (!TextUtils.isEmpty(bean.msg)) {
                    // 显示错误信息
                    ToastUtils.showToast(bean.msg)
                }
            }
        })
    }


    /**
     * Used by the retry button and by TopCallBack to reload from the first page.
     */
    fun refreshData() {
        pageNo = 1
        loadDynamicList()
    }

    /**
     * dzstate 1 means already liked, so it sends type "2"; any other state sends "1". For example,
     * dzstate 0 sends type "1". The list is not changed until LikeCallBack sees code 0.
     */
    private fun like(position: Int) {
        val params = HttpParams()
        params.put("dongtaiId", "" + dynamicList[position].id)
        if (dynamicList[position].dzstate == 1) { //以点赞
            params.put("type", "2" + "")
        } else {//未点赞
            params.put("type", "1" + "")
        }
        showLoading()
        EasyHttp.post(BaseNetWorkAllApi.APP_updateDongtaiLike)
            .params(params)
            .accessToken(true)
            .timeStamp(true)
            .execute(LikeCallBack(this@PersonalDynamicFragment2, position))
    }


    /**
     * Posts the user id and pageNo. The anonymous callback stops both refresh indicators before it
     * looks at the response, so they stop on every outcome.
     */
    fun loadDynamicList() {
        val params = HttpParams()
        params.put("userid", userId + "")
        params.put("pageno", "" + pageNo)
        EasyHttp.post(BaseNetWorkAllApi.APP_getTdongtai)
            .params(params)
            .accessToken(true)
            .timeStamp(true)
            .execute(object : SimpleCallBack<String?>() {
                override fun onSuccess(o: String?) {
                    val result = o
                    hideLoading()
                    if (null != srView) {
                        srView!!.finishLoadMore()
                        srView!!.finishRefresh()
                    }
                    "===" + result
                    try {
                        // The body is parsed once with JSONObject to read code and msg, and parsed
                        // again with Gson into DyNamicListDataBean only when code is 0.
                        val json = JSONObject(result)
                        val code = json.getInt("code")
                        if (code == 0) {

                            val netBean = Gson().fromJson(result, DyNamicListDataBean::class.java)
                            val dbBeans: List<DyNamicListDataBean.DataBean> = netBean.data
                            //第一页刷新，否则上拉加载
                            if (pageNo == 1) {
                                dynamicList.clear()
                                // Page 1 first shows the unlock bar; check() later hides it again
                                // if the adapter ends up empty.
                                binding.linearUnlock.visibility = View.VISIBLE
                                // While tvUnlock is showing, a page of more than three items keeps
                                // only the first three and turns load-more off. A page of 10
                                // therefore shows 3 rows, while a page of 3 keeps all 3 and turns
                                // load-more off because 3 is below 5.
                                if(binding.tvUnlock.isShown==true){
                                    if(dbBeans.size>0&&dbBeans.size>3){
                                        dynamicList.addAll(dbBeans.subList(0,3))
                                        srView?.setEnableLoadMore(false)
                                    }else{
                                        dynamicList.addAll(dbBeans)
                                        // Pages with fewer than 5 items turn load-more off, and full
                                        // pages turn it on. The same threshold is used on every
                                        // page.
                                        if (dbBeans.size < 5) {
                                            srView?.setEnableLoadMore(false)
                                        } else {
                                            srView?.setEnableLoadMore(true)
                                        }
                                    }
                                }else{
                                    dynamicList.addAll(dbBeans)
                                    if (dbBeans.size < 5) {
                                        srView?.setEnableLoadMore(false)
                                    } else {
                                        srView?.setEnableLoadMore(true)
                                    }
                                }


                            } else {
                                // Later pages use the same threshold: a page of 5 turns load-more
                                // on, and a page of 4 is treated as the last page.
                                if (dbBeans.size < 5) {
                                    srView?.setEnableLoadMore(false)
                                } else {
                                    srView?.setEnableLoadMore(true)
                                }
                                dynamicList.addAll(dbBeans)
                            }
                            // The whole list is handed over and fully redrawn, for both a replaced
                            // page and an appended page.
                            adapter.dataList = dynamicList
                            adapter.notifyDataSetChanged()
                            check()
                        } else {
                            // A non-zero code turns load-more off and shows the server message. The
                            // current list is left unchanged.
                            if (null != srView) {
                                srView!!.setEnableLoadMore(false)
                            }
                            ToastUtils.showToast(json.getString("msg"))
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }

                // A transport or API failure switches the state layout to its error view, whose
                // retry button calls refreshData through initListener.
                override fun onError(e: ApiException) {
                    hideLoading()
                    if (null != srView) {
                        srView!!.finishLoadMore()
                        srView!!.finishRefresh()
                    }
                    if ( binding.emptyLayout.stateLayout!= null) {
                        binding.emptyLayout.stateLayout.showErrorView()
                    }
                }
            })
    }

    /**
     * The check reads adapter.itemCount, not dynamicList, so it relies on dataList having just
     * been assigned.
     */
    fun check() {
        // An empty adapter shows the empty view and also hides the unlock bar; page 1 shows it
        // again before it is cut.
        if (adapter.itemCount == 0) {
            if (binding.emptyLayout.stateLayout == null) {
                return
            }
            binding.emptyLayout.stateLayout.setVisibility(View.VISIBLE)
            binding.emptyLayout.stateLayout.showEmptyView()
            binding.linearUnlock.visibility=View.GONE
        } else {
            if (binding.emptyLayout.stateLayout != null) {
                binding.emptyLayout.stateLayout.setVisibility(View.GONE)
            }
        }
    }

    /**
     * Offers one label, chosen by isTop: an item with isTop 1 gets the first label, and any other
     * item gets the second.
     */
    private fun getMoreSetting(position: Int) {
        val moreSettingsDialog = MoreSettingsDialog(requireActivity())
        val list = ArrayList<String>()
        if(dynamicList[position].isTop==1){
            list.add("置顶")
        }else{
            list.add("取消置顶")
        }
        moreSettingsDialog.setData(list)
        moreSettingsDialog.binding.tvTitle.text = "更多设置"
        moreSettingsDialog.moreItemListener = object : MoreSettingsDialog.MoreItemListener {

            // The first label maps to setTop(position, 2) and any other label to setTop(position,
            // 1). A row with isTop 1 therefore sends isTop=2, and a row with isTop 0 sends
            // isTop=1.
            override fun onItemClick(bean: String) {
                // 根据选择的选项进行后续操作
                if (bean == "置顶") {
                    setTop(position,2)
                } else {
                    setTop(position,1)
                }
                moreSettingsDialog.dialog.dismiss() // 关闭对话框
            }

        }
    }

    /**
     * Posts the row id and the requested isTop value; the list itself is only changed by the
     * page-1 reload in TopCallBack.
     */
    private fun setTop(position: Int,top:Int) {
        val params = HttpParams()
        params.put("id", "" + dynamicList[position].id)
        params.put("isTop", "" + top)
        showLoading()
        EasyHttp.post(BaseNetWorkAllApi.APP_DYNAMIC_TOP)
            .params(params)
            .accessToken(true)
            .timeStamp(true)
            .execute(TopCallBack(this@PersonalDynamicFragment2))
    }

    /**
     * Nested, not inner, so it reaches the fragment only through the stored reference. It keeps
     * the tapped position, so the list must not be reordered between the tap and the response.
     */
    private class LikeCallBack(
        val fragment: PersonalDynamicFragment2,
        val position: Int
    ) : SimpleCallBack<String?>() {
        override fun onSuccess(result: String?) {
            fragment.hideLoading()
            try {
                val json = JSONObject(result)
                val code = json.getInt("code")
                // On code 0 it flips dzstate between 1 and 2 and moves givenum by one. For
                // example, dzstate 1 with givenum 7 becomes dzstate 2 with givenum 6.
                if (code == 0) {
                    if ( fragment.dynamicList.get(position).dzstate == 1) {
                        fragment.dynamicList.get(position).dzstate = 2
                        fragment.dynamicList.get(position).givenum=fragment.dynamicList.get(position).givenum-1
                    } else {
                        fragment.dynamicList.get(position).dzstate = 1
                        fragment.dynamicList.get(position).givenum=fragment.dynamicList.get(position).givenum+1
                    }
                    fragment.adapter.notifyDataSetChanged()
                }
                // The server message is shown for every parsed response, whether or not the like
                // succeeded.
                ToastUtils.showToast(json.getString("msg"))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        /**
         * A failed request only removes the loading indicator, so the like state is unchanged.
         */
        override fun onError(e: ApiException) {
            fragment.hideLoading()
        }
    }


    /**
     * Holds only the fragment. On code 0 it reloads from page 1, so the pinned order comes back
     * from the server and is not rearranged locally.
     */
    private class TopCallBack(
        val fragment: PersonalDynamicFragment2
    ) : SimpleCallBack<String?>() {
        override fun onSuccess(result: String?) {
            fragment.hideLoading()
            try {
                val json = JSONObject(result)
                val code = json.getInt("code")
                if (code == 0) {
                    fragment.refreshData()
                }
                ToastUtils.showToast(json.getString("msg"))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        /**
         * On failure it only hides the loading indicator, so the list keeps its previous order.
         */
        override fun onError(e: ApiException) {
            fragment.hideLoading()
        }
    }

}
