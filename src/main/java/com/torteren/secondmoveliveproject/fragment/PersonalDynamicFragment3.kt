/*
 * Shows one user's posts as a paged list fetched from the server, with pull-to-refresh, load-more,
 * like toggling, a chat unlock button and a gift flow. initView reads the user id and profile bean
 * from the arguments and wires the unlock button and the ChatViewModel observers. initData builds
 * the adapter and requests page 1, and initListener routes refresh, load-more and retry back into
 * loadDynamicList. pageNo and dynamicList are shared state: loadDynamicList reads pageNo to choose
 * between replacing and appending, and the like callback edits entries of dynamicList by position.
 * After each successful load, check switches between the list and the empty-state view based on
 * the adapter's item count.
 */
package com.torteren.secondmoveliveproject.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.by.im.chat.ChatStatusHelper
import com.google.gson.Gson
import com.torteren.secondmoveliveproject.TXKit.chat.ChatActivity
import com.torteren.secondmoveliveproject.adapter.DynamicAdapter
import com.torteren.secondmoveliveproject.base.BaseFragment2
import com.torteren.secondmoveliveproject.bean.BaseObjectBean
import com.torteren.secondmoveliveproject.bean.DyNamicListDataBean
import com.torteren.secondmoveliveproject.bean.GetOtherUserDataBean
import com.torteren.secondmoveliveproject.bean.IMGifsListDataBean
import com.torteren.secondmoveliveproject.databinding.FragmentPersonalDynamicOldBinding
import com.torteren.secondmoveliveproject.dialog.GiftDialog
import com.torteren.secondmoveliveproject.viewmodel.ChatViewModel
import com.torteren.secondmoveliveproject.viewmodel.OtherUserViewModel
import com.torteren.secondmoveliveproject.utils.AlertDialogHelper
import com.torteren.secondmoveliveproject.utils.StateLayout
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.utils.minepersonal.UserInfoHelper
import com.tencent.RxRetrofitHttp.EasyHttp
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack
import com.tencent.RxRetrofitHttp.exception.ApiException
import com.tencent.RxRetrofitHttp.model.HttpParams
import org.json.JSONException
import org.json.JSONObject

class PersonalDynamicFragment3 : BaseFragment2() {

    private lateinit var binding: FragmentPersonalDynamicOldBinding

    //动态内容
    private lateinit var myDynamicAdapter: DynamicAdapter
    private var userId: String? = null
    /**
     * One-based page counter. Load-more increments it before the request and onError gives it
     * back; refresh and retry reset it to 1.
     */
    private var pageNo = 1
    /**
     * Backing list handed to the adapter. Like clicks and DynamicLikeCallBack index into it by
     * adapter position, so it must stay the same list the adapter shows.
     */
    private val dynamicList = ArrayList<DyNamicListDataBean.DataBean>()


    private lateinit var chatViewModel: ChatViewModel
    /**
     * Profile bean taken from the "data" argument; the unlock click and sendGift dereference it
     * with !!, so both need it to have been set.
     */
    private var data: GetOtherUserDataBean.DataBean? = null
    /**
     * Set by the giftLiveData observer and read by sendGift for the gift id.
     */
    private var selectedGift: IMGifsListDataBean.DataBean.GiftListBean? = null


    private lateinit var otherUserViewModel: OtherUserViewModel
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPersonalDynamicOldBinding.inflate(inflater, container, false)
        return binding.root
    }

    //获取动态
    private fun loadDynamicList() {
        val params = HttpParams()
        // userId and pageNo are sent as strings, so pageNo 3 goes out as "3".
        params.put("userid", userId + "")
        params.put("pageno", "" + pageNo)
        EasyHttp.post(BaseNetWorkAllApi.APP_getTdongtai)
            .params(params) // 拼接参数
            .accessToken(true)
            .timeStamp(true)
            .execute(object : SimpleCallBack<String>() {
                // Stops whichever indicator matches the page being loaded, then shows the error
                // view so the user can retry through refreshClick.
                override fun onError(e: ApiException) {
                    // 网络隐藏加载框
                    hideLoading()
                    // 判断页码等于1执行以下代码
                    if (pageNo == 1) {
                        if (binding.smartrefreshlayout != null) {
                            binding.smartrefreshlayout.finishRefresh()
                        }
                    } else {
                        // A failed load-more gives its page back.
                        pageNo--
                        if (binding.smartrefreshlayout != null) {
                            binding.smartrefreshlayout.finishLoadMore()
                        }
                    }

                    // 判断状态布局如果不为空直接显示错误页
                    if (binding.inNull.stateLayout != null) {
                        binding.inNull.stateLayout.showErrorView()
                    }

                }

                override fun onSuccess(t: String) {
                    val showDynamicData = t
                    // 隐藏网络加载框
                    hideLoading()
                    try {
                        // The raw body is first parsed with org.json only to read "code"; Gson
                        // maps it into DyNamicListDataBean only when the code is 0.
                        var json = JSONObject(showDynamicData)
                        val code = json.getInt("code")
                        if (code == 0) {
                            val gson = Gson()
                            val dynamicListDataBean =
                                gson.fromJson(showDynamicData, DyNamicListDataBean::class.java)
                            // This local name shadows the field, which is why the field is reached
                            // through this@PersonalDynamicFragment3 below.
                            val dynamicList = dynamicListDataBean.data
                            // Example: a later page with 0 items turns load-more off, while a page
                            // with 10 items turns it back on.
                            if (dynamicList.isEmpty()) {
                                binding.smartrefreshlayout.setEnableLoadMore(false)
                            } else {
                                binding.smartrefreshlayout.setEnableLoadMore(true)
                            }
                            //页码为一 先清空列表 再把新数据加进去
                            if (pageNo == 1) {
                                // On the first page load-more is turned on, overriding the choice
                                // made just above from whether the page was empty, unless the
                                // locked list below turns it off.
                                binding.smartrefreshlayout.setEnableLoadMore(true)
                                this@PersonalDynamicFragment3.dynamicList.clear()
                                //解锁按钮显示时只展示一条
                                if (binding.tvUnlock.isShown) {
                                    // Example: page 1 returns 10 posts while tvUnlock is visible,
                                    // so only the first post is kept and the list shows one row.
                                    if (dynamicList.isNotEmpty()) {
                                        // No later pages while locked.
                                        binding.smartrefreshlayout.setEnableLoadMore(false)
                                        this@PersonalDynamicFragment3.dynamicList.addAll(
                                            dynamicList.subList(
                                                0,
                                                1
                                            )
                                        )
                                    } else {
                                        // An empty page in the locked state adds nothing, so check
                                        // will show the empty view.
                                        this@PersonalDynamicFragment3.dynamicList.addAll(dynamicList)

                                    }
                                } else {
                                    this@PersonalDynamicFragment3.dynamicList.addAll(dynamicList)
                                }

                                if (null != binding.smartrefreshlayout) {
                                    binding.smartrefreshlayout.finishRefresh()
                                }
                            } else {
                                // When a later page comes back empty, no more data is reported and nothing is
                                // appended.
                                if (dynamicList.size == 0) {
                                    if (null != binding.smartrefreshlayout) {
                                        binding.smartrefreshlayout.finishLoadMoreWithNoMoreData()
                                    }
                                }
                                this@PersonalDynamicFragment3.dynamicList.addAll(dynamicList)

                                if (null != binding.smartrefreshlayout) {
                                    binding.smartrefreshlayout.finishLoadMore()
                                }
                            }
                            //这里是对数据适配器进行配置
                            myDynamicAdapter.dataList = this@PersonalDynamicFragment3.dynamicList
                            myDynamicAdapter.notifyDataSetChanged()
                            //   加载完成后进行数据校核 判断ui显示内容
                            check()
                        } else {
                            // For a non-zero code the list and adapter are left unchanged; only
                            // the indicator is stopped and the server's "msg" is shown.
                            if (pageNo == 1) {
                                if (null != binding.smartrefreshlayout) {
                                    binding.smartrefreshlayout.finishRefresh()
                                }
                            } else {
                                if (null != binding.smartrefreshlayout) {
                                    binding.smartrefreshlayout.finishLoadMore()
                                }
                            }
                            ToastUtils.show(json.getString("msg"))
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            })
    }

    override fun initListener() {
        //设置刷新回调  页码重置为1 重新加载
        binding.smartrefreshlayout.setOnRefreshListener {
            pageNo = 1
            loadDynamicList()
        }
        //设置加载更多回调
        binding. smartrefreshlayout.setOnLoadMoreListener {
            // check runs as soon as the request starts, so it sees the list as it was before this
            // page arrives; the response calls check again.
            pageNo++
            loadDynamicList()
            check()
        }

        //状态布局点击刷新
        binding.inNull.stateLayout.setRefreshListener(object :
            StateLayout.RefreshListener {
            override fun refreshClick() {
                // A retry shows the loading view and loads page 1 again.
                binding.inNull.stateLayout.showLoadingView()
                pageNo = 1
                loadDynamicList()
            }

            override fun loginClick() {

            }
        })
        //点击刷新按钮刷新页面
        binding.ivRefresh.setOnClickListener {
            // autoRefresh plays the refresh animation and fires the refresh listener above, which
            // resets pageNo to 1.
            binding.smartrefreshlayout.autoRefresh()
        }


    }

    override fun initData() {
        myDynamicAdapter = DynamicAdapter(requireContext())
        binding.recyviewDynamicList.adapter = myDynamicAdapter
        binding.recyviewDynamicList.layoutManager =
            LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
        //设置适配器点赞回调
        myDynamicAdapter.likeListener = object : DynamicAdapter.OnLikeClickListener{
            // dzstate 1 means the post is already liked, so type "2" is sent to remove the like;
            // any other state sends "1" to add one.
            override fun onLikeClick(position: Int) {
                if (dynamicList[position].dzstate == 1) {
                    updateLike(position, "2")
                } else {
                    updateLike(position, "1")
                }
            }


        }

        // 显示加载框
        showLoading()

        // 加载动态列表
        loadDynamicList()

    }

    override fun onDestroyView() {
        super.onDestroyView() // 确保调用父类的 onDestroyView 方法
    }

    override fun initView() {
        chatViewModel = ChatViewModel()

        otherUserViewModel = OtherUserViewModel()

        // 读取传入的用户id和用户资料
        var user = arguments
        if (user != null) {
            // This local shadows the field, so the value is stored through this.userId, and only
            // when the argument is present.
            var userId = user.getString("userId")
            if (null != userId) {
                this.userId = userId
            }
        }

        var passedBeanUser = arguments
        if (passedBeanUser != null) {
            var passedBean = passedBeanUser.getSerializable("data")
            if (passedBean != null) {
                // The serializable argument is cast directly, so a value of any other type under
                // "data" throws here.
                data = passedBean as GetOtherUserDataBean.DataBean
                if (null != data) {
                    // 根据回调结果决定是否显示解锁按钮
                    ChatStatusHelper.checkChatEnabled(
                        { isOpen ->
                            setChatButtonHidden(isOpen)
                        },
                        "${data!!.tengxuncode}"
                    )
                }
            }
        }

        // If the signed-in user's sex equals the profile's sex, chat is blocked with a toast.
        // Otherwise it opens ChatActivity with tengxuncode and a title: bgbeizhu when it is not
        // empty, else nick.
        binding.tvUnlock.setOnClickListener {
            if (UserInfoHelper.getUserInfo(requireActivity())
                    .getData().sex == data!!.sex
            ) {
                ToastUtils.show("同性之间,禁止交流")
                return@setOnClickListener
            }
            ChatActivity.startChat(
                requireActivity(),
                "${data!!.tengxuncode}",
                if (!TextUtils.isEmpty(data!!.bgbeizhu)) data!!.bgbeizhu else "${data!!.nick}"
            )
        }
        // Observed with the fragment as lifecycle owner. Only status 0 with non-null data opens
        // the dialog, and each emission creates a new GiftDialog whose send button calls sendGift.
        chatViewModel.giftLiveData.observe(this) { giftBean ->
            if (giftBean.status == 0 && giftBean.data != null) {
                selectedGift = giftBean.data as IMGifsListDataBean.DataBean.GiftListBean
                val giftDialog = GiftDialog(requireActivity(), selectedGift!!)
                giftDialog.dialog.show()
                giftDialog.binding.tvSend.setOnClickListener { sendGift(giftDialog, it) }
            }
        }
        // The result of the sendGift request arrives here, not in sendGift itself.
        chatViewModel.sendGiftLiveData.observe(
            this
        ) { bean: BaseObjectBean<*>? -> handleOperateResult(bean) }

    }

    /**
     * Status 0 reloads the profile through otherUserViewModel using userId, which must then be
     * non-null. Status 1002 opens an AlertDialogHelper dialog whose confirm does nothing. Any
     * other status shows "msg" only if it is non-empty.
     */
    private fun handleOperateResult(bean: BaseObjectBean<*>?) {
        if (bean!!.status == 0) {
            otherUserViewModel.loadUserInfo(userId!!)
        } else if (bean.status == 1002) {
            val alertDialogHelper = activity?.let { AlertDialogHelper(it) }!!
            alertDialogHelper.listener = object : AlertDialogHelper.AlertDialogListener {
                override fun onConfirm() {}
            }
            alertDialogHelper.dialog.show()
        } else {
            if (!TextUtils.isEmpty(bean.msg)) {
                ToastUtils.show(bean.msg)
            }
        }
    }

    // 赠送礼物
    private fun sendGift(giftDialog: GiftDialog, view: View) {
        // Sends the profile's id, the signed-in user's id and the chosen gift's id. The dialog is
        // dismissed right after the request starts, without waiting for its outcome.
        chatViewModel.sendGift(
            "" + data!!.id, UserInfoHelper.getUserInfo(requireActivity())
                .getData().id, selectedGift!!.id
        )
        giftDialog.dialog.dismiss()
    }

    // 设置解锁按钮是否隐藏
    private fun setChatButtonHidden(hidden: Boolean) {
        // GONE takes the button out of the layout, so tvUnlock.isShown is then false in
        // loadDynamicList.
        if (hidden) {
            binding.tvUnlock.setVisibility(View.GONE)
        } else {
            binding.tvUnlock.setVisibility(View.VISIBLE)
        }
    }
    // 调用列表更新 判断刷新布局内容
    private fun check() {
        // It reads the adapter's count rather than dynamicList, so it reflects whatever the
        // adapter was last given.
        if (myDynamicAdapter.itemCount == 0) {
            binding.smartrefreshlayout.setVisibility(View.GONE)
            if (binding.inNull.stateLayout != null) {
                binding.inNull.stateLayout.setVisibility(View.VISIBLE)
                binding.inNull.stateLayout.showEmptyView()
            }
        } else {
            if (binding.inNull.stateLayout != null) {
                binding.inNull.stateLayout.setVisibility(View.GONE)
            }
            if (binding.smartrefreshlayout != null) {
                binding.smartrefreshlayout.setVisibility(View.VISIBLE)
            }
        }
    }
    // 点赞请求回调
    class DynamicLikeCallBack(private val fragment: PersonalDynamicFragment3, private val position: Int) :
        SimpleCallBack<String>() {
        /**
         * A failed like request only hides the loading dialog; dzstate and givenum stay as they
         * were.
         */
        override fun onError(e: ApiException) {
            // 网络隐藏加载框
            fragment.hideLoading()
        }

        /**
         * On code 0, it flips the state it finds at response time rather than the type that was
         * sent. Example: dzstate 1 with givenum 5 becomes dzstate 2 with givenum 4, and any other
         * state becomes 1 with the count raised by one. The server's "msg" is shown for every
         * code.
         */
        override fun onSuccess(result: String) {
            // 网络隐藏加载框
            fragment.hideLoading()
            try {
                val json = JSONObject(result)
                val code = json.getInt("code")
                if (code == 0) {
                    //请求成功
                    // 如果当前动态的点赞状态为1（已点赞），则将其设置为2（取消点赞）
                    if (fragment.dynamicList[position].dzstate == 1) {
                        fragment.dynamicList[position].dzstate = 2
                        fragment.dynamicList[position].givenum =
                            fragment.dynamicList[position].givenum - 1
                    } else {
                        // 否则，将动态的点赞状态设置为1（点赞），并增加点赞数量
                        fragment.dynamicList[position].dzstate = 1
                        fragment.dynamicList[position].givenum =
                            fragment.dynamicList[position].givenum + 1
                    }
                    //   全部更新适配器
                    fragment.myDynamicAdapter.notifyDataSetChanged()
                }
                ToastUtils.show(json.getString("msg"))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }
    // 点赞/取消点赞请求
    fun updateLike(position: Int, type: String) {
        // The post id is read from dynamicList at position, so position must be within the list
        // when the click fires.
        val params = HttpParams()
        params.put("dongtaiId", "" + dynamicList[position].id)
        params.put("type", type)
        // 网络加载框
        showLoading()
        EasyHttp.post(BaseNetWorkAllApi.APP_updateDongtaiLike)
            .params(params) // 拼接参数
            .accessToken(true)
            .timeStamp(true)
            .execute(DynamicLikeCallBack(this, position))
    }

}
