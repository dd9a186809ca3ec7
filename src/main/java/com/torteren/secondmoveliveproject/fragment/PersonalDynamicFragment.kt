/*
 * Shows one user's posts in a paged list, lets the viewer like and pin them, and offers chat and
 * gifts when the viewer is someone else. onCreateView builds the binding by hand. initView reads
 * the "userId" and "data" arguments and sets whether the chat actions show. initData wires the
 * adapter and starts the first load. loadDynamics posts userid and pageno, and its callback fills
 * dynamicList, which the adapter shares, sets load-more on srView, then calls check() to switch
 * the empty view. pageNo is shared state: refreshData resets it, loadMore raises it, and failed
 * pages lower it again; like and pin requests either change one row in place or reload page 1.
 */
package com.torteren.secondmoveliveproject.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.by.im.helper.IMBlackListHelper
import com.google.gson.Gson
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.TXKit.chat.ChatActivity
import com.torteren.secondmoveliveproject.adapter.DynamicListAdapter
import com.torteren.secondmoveliveproject.base.BaseFragment2
import com.torteren.secondmoveliveproject.bean.BaseObjectBean
import com.torteren.secondmoveliveproject.bean.DyNamicListDataBean
import com.torteren.secondmoveliveproject.bean.GetOtherUserDataBean
import com.torteren.secondmoveliveproject.bean.IMGifsListDataBean
import com.torteren.secondmoveliveproject.databinding.EmptyLayoutBinding
import com.torteren.secondmoveliveproject.databinding.FragmentPersonalDynamicBinding
import com.torteren.secondmoveliveproject.dialog.GiftDialog
import com.torteren.secondmoveliveproject.dialog.MoreSettingsDialog
import com.torteren.secondmoveliveproject.utils.AlertDialogHelper
import com.torteren.secondmoveliveproject.utils.StateLayout
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.utils.minepersonal.UserInfoHelper
import com.torteren.secondmoveliveproject.viewmodel.ChatViewModel
import com.torteren.secondmoveliveproject.viewmodel.OtherUserViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.RxRetrofitHttp.EasyHttp
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack
import com.tencent.RxRetrofitHttp.exception.ApiException
import com.tencent.RxRetrofitHttp.model.HttpParams
import org.json.JSONException
import org.json.JSONObject

class PersonalDynamicFragment : BaseFragment2() {

    /**
     * Set only in onCreateView, so every other method that reads it must run after the view
     * exists.
     */
    private lateinit var binding: FragmentPersonalDynamicBinding
    private lateinit var adapter: DynamicListAdapter
    /**
     * Public and not assigned in this file; every call on it is null-safe, so paging and refresh
     * state are simply skipped while it is null.
     */
    var srView: SmartRefreshLayout? = null
    /**
     * Comes from the "userId" argument; if it is absent, userId + "" later sends the text "null"
     * as userid.
     */
    private var userId: String? = null
    /**
     * Comes from the "data" argument; onChatClick and sendGift read it with !!, so they throw when
     * that argument was not given.
     */
    private var data: GetOtherUserDataBean.DataBean? = null
    private lateinit var chatViewModel: ChatViewModel
    private lateinit var otherUserViewModel: OtherUserViewModel
    private var isSelf = false
    /**
     * One-based page index used by loadDynamics; refreshData sets it to 1 and loadMore adds 1.
     */
    private var pageNo = 1
    /**
     * Stored by onGiftLoaded and read with !! by sendGift, so a gift must have loaded before its
     * send button is tapped.
     */
    private var selectedGift: IMGifsListDataBean.DataBean.GiftListBean? = null
    /**
     * This same list instance is handed to adapter.dataList, so adapter positions index straight
     * into it.
     */
    private val dynamicList = ArrayList<DyNamicListDataBean.DataBean>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_personal_dynamic, container, false)

        // a missing child view fails the same way a generated binding does
        fun missingView(id: Int) = NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(id)
        )

        val inNull = view.findViewById<View>(R.id.in_null) ?: throw missingView(R.id.in_null)
        val emptyBinding = EmptyLayoutBinding.bind(inNull)
        val linearUnlock = view.findViewById<LinearLayout>(R.id.linear_unlock) ?: throw missingView(R.id.linear_unlock)
        val recyviewDynamicList = view.findViewById<RecyclerView>(R.id.recyview_dynamicList) ?: throw missingView(R.id.recyview_dynamicList)
        val allLayout = view.findViewById<LinearLayout>(R.id.rl_alllayout) ?: throw missingView(R.id.rl_alllayout)
        val unLockText = view.findViewById<TextView>(R.id.tv_unlock) ?: throw missingView(R.id.tv_unlock)
        val unLockText1 = view.findViewById<TextView>(R.id.tv_unlock_1) ?: throw missingView(R.id.tv_unlock_1)
        val vLine1 = view.findViewById<View>(R.id.v_line1) ?: throw missingView(R.id.v_line1)

        // Arguments go in the order the binding constructor takes them; the cast throws unless the
        // inflated root is a RelativeLayout.
        binding = FragmentPersonalDynamicBinding(view as RelativeLayout,emptyBinding,linearUnlock,recyviewDynamicList,allLayout,unLockText,unLockText1,vLine1)
        return binding.root
    }

   override fun initListener() {
       // The retry button of the empty or error layout drives the reload; loginClick does nothing
       // here.
       binding.inNull.stateLayout.setRefreshListener(object : StateLayout.RefreshListener{
           override fun refreshClick() {
               // A retry shows the loading view and loads page 1 again.
               binding.inNull.stateLayout.showLoadingView();
               refreshData()
           }

           override fun loginClick() {

           }

       })
    }

    override fun initData() {
        // The adapter is created here, so check() and the list callbacks depend on initData having
        // run first.
        adapter = DynamicListAdapter(requireContext())

        binding.recyviewDynamicList.adapter = adapter
        binding.recyviewDynamicList.layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)

        adapter.itemListener = object : DynamicListAdapter.OnDynamicActionListener {
            override fun onLikeClick(position: Int) {
                // A like state of 1 sends type "2" and anything else sends "1"; likeDynamic then
                // flips the local state only if the server returns code 0.
                if(dynamicList[position].getDzstate() == 1){
                    likeDynamic(position,"2")
                }else{
                    likeDynamic(position,"1")
                }
            }
            override fun onMoreClick(position: Int) {
                val moreDialog = MoreSettingsDialog(requireActivity())
                val strings = ArrayList<String>()
                // Exactly one option is offered, chosen by isTop; picking the first label sends
                // top value 2, and any other pick sends 1.
                if(dynamicList[position].isTop == 1){
                    strings.add("置顶")
                }else{
                    strings.add("取消置顶")
                }
                moreDialog.setData(strings)
                moreDialog.binding.tvTitle.text = "更多设置"
                moreDialog.moreItemListener = object : MoreSettingsDialog.MoreItemListener{
                    override fun onItemClick(bean: String) {
                        if(bean.equals("置顶")){
                            setDynamicTop(position,2)
                        }else{
                            setDynamicTop(position,1)
                        }
                        moreDialog.dialog.dismiss()
                    }
                }
            }
        }
        // Requests page pageNo for userId; the response replaces or extends dynamicList.
        loadDynamics()
    }

    override fun initView() {
        // Both view models are built directly, not through a provider, so they live only as long
        // as this fragment instance.
        chatViewModel = ChatViewModel()
        otherUserViewModel = OtherUserViewModel()


        
            // Viewing your own profile is detected by comparing the logged-in user's id, as text,
            // with the userId argument; a match hides both chat actions and sets isSelf for
            // updateActionVisibility.
            arguments?.getString("userId")?.let {
                userId = it
                if (TextUtils.equals(
                        UserInfoHelper.getUserInfo(requireActivity()).getData().id.toString(),
                        userId
                    )
                ) {
                    isSelf = true
                    binding.tvUnlock.visibility = View.GONE
                    binding.tvUnlock1.visibility = View.GONE
                }
            }

        // The argument must be a GetOtherUserDataBean.DataBean; any other serializable type throws
        // ClassCastException on the cast.
        arguments?.getSerializable("data")?.let {
            val bean = it as GetOtherUserDataBean.DataBean
            data = bean
            // For another user, visibility waits on the blacklist lookup keyed by their
            // tengxuncode; until it answers, the views keep their layout visibility.
            if (bean.getId() == UserInfoHelper.getUserInfo(requireActivity()).getData().getId()) {
                //自己
                binding.tvUnlock.visibility = View.GONE
                binding.tvUnlock1.visibility = View.GONE
            } else {
                IMBlackListHelper.checkBlackList({ isBlacklisted ->
                    updateActionVisibility(isBlacklisted)
                }, bean.getTengxuncode().toString())
            }
        }
        // Only tvUnlock gets a click handler; tvUnlock1 is just shown or hidden with it.
        binding.tvUnlock.setOnClickListener{
                onChatClick(it)
        }
        // Observed with the fragment as lifecycle owner, so results reach onGiftLoaded and
        // onSendGiftResult only while it is active.
        chatViewModel.giftLiveData.observe(this) { giftBean ->
            onGiftLoaded(
                giftBean
            )
        }
        chatViewModel.sendGiftLiveData.observe(this) { sendResult ->
            onSendGiftResult(
                sendResult
            )
        }
    }

    private fun onChatClick(v: View) {
        // When the viewer's sex equals the profile's sex, a toast is shown and no chat opens.
        val sex: Int = UserInfoHelper.getUserInfo(requireActivity()).getData().sex
        if (sex == data!!.getSex()) {
            //同性之间,禁止交流
            ToastUtils.show("同性之间,禁止交流")
            return
        }
        // The chat title is bgbeizhu when it is non-empty, otherwise the nick; e.g. bgbeizhu ""
        // with nick "A" gives "A".
        ChatActivity.startChat(
            requireActivity(),
            "" + data!!.getTengxuncode(),
            if (!TextUtils.isEmpty(data!!.bgbeizhu)) data!!.bgbeizhu else data!!.getNick() + ""
        )
    }

    private fun onGiftLoaded(giftBean: BaseObjectBean<*>) {
        // A dialog opens only for status 0 with non-null data; the cast requires that data to be a
        // GiftListBean.
        if(giftBean.getStatus() == 0){
            if (giftBean.getData() != null) {
                selectedGift = giftBean.getData() as IMGifsListDataBean.DataBean.GiftListBean
                val giftDialog = GiftDialog(requireActivity(), selectedGift!!)
                giftDialog.dialog.show()
                // Send is wired to this dialog instance so sendGift can dismiss it after posting.
                giftDialog.binding.tvSend.setOnClickListener { v -> sendGift(giftDialog, v) }
            }
        }
    }

    private fun onSendGiftResult(statusBean: BaseObjectBean<*>) {
        // On status 0 the profile is reloaded through otherUserViewModel; userId!! throws if the
        // argument was missing.
        if (statusBean.getStatus() == 0 ) {
            otherUserViewModel.loadUserInfo(userId!!)
        } else if (statusBean.getStatus() == 1002) {
            val balanceDialog = AlertDialogHelper(activity!!)
            balanceDialog.listener = object : AlertDialogHelper.AlertDialogListener {
                override fun onConfirm() {
                }
            }
            balanceDialog.dialog.show()
        } else if (!TextUtils.isEmpty(statusBean.getMsg())) {
            ToastUtils.show(statusBean.getMsg())
        }
    }

    // 刷新数据
    fun refreshData() {
        // Page 1 makes loadDynamics clear the list before adding, so a refresh replaces rather
        // than appends.
        pageNo = 1;
        loadDynamics()
    }
    fun loadMore() {
        // The page is raised before the request; loadDynamics lowers it again on error or a
        // non-zero code.
        pageNo+=1;
        loadDynamics()
        check();
    }

    /**
     * Both chat views show only when the user is neither blacklisted nor yourself; either
     * condition hides both.
     */
    private fun updateActionVisibility(isBlacklisted: Boolean) {
        if (isBlacklisted) {
            binding.tvUnlock.visibility = View.GONE
            binding.tvUnlock1.visibility = View.GONE
        } else if (isSelf) {
            binding.tvUnlock.visibility = View.GONE
            binding.tvUnlock1.visibility = View.GONE
        } else {
            binding.tvUnlock.visibility = View.VISIBLE
            binding.tvUnlock1.visibility = View.VISIBLE
        }
    }

    private fun loadDynamics() {
        val params = HttpParams()
        // Both values go as strings; userId + "" turns a null id into "null".
        params.put("userid", userId +"")
        params.put("pageno", pageNo.toString() +"")

        EasyHttp.post(BaseNetWorkAllApi.APP_getTdongtai)
            .params(params)
            .accessToken(true)
            .timeStamp(true)
            .execute(object : SimpleCallBack<Any?>(){
                override fun onSuccess(t: Any?) {
                    // The callback treats the body as a String; any other type makes this cast
                    // throw.
                    val json = t as String
                    // Loading, refresh and load-more indicators all stop before parsing, whatever
                    // the result.
                    hideLoading()
                    srView?.finishLoadMore()
                    srView?.finishRefresh()
                    "===".plus(json)
                    try {
                        val object1 = JSONObject(json)
                        // Only code 0 is parsed into beans. Any other code turns load-more off and
                        // shows the server's msg.
                        if(object1.getInt("code") == 0){
                            val data = Gson().fromJson(json, DyNamicListDataBean::class.java)
                            if (pageNo == 1) {
                                dynamicList.clear()
                                // An earlier empty page hid the bar; check() hides it again if
                                // this page is empty too.
                                binding.linearUnlock.visibility = View.VISIBLE
                                if (binding.tvUnlock.isShown){
                                    // With the chat action visible (isShown also needs every
                                    // ancestor visible and the view attached), the first page is
                                    // cut to its first 3 items and load-more is off; e.g. 10
                                    // returned, 3 kept. With 3 or fewer, the usual size rule below
                                    // applies.
                                    if(data.data.isNotEmpty() && data.data.size > 3){
                                        dynamicList.addAll(data.data.subList(0,3))
                                        srView?.setEnableLoadMore(false)
                                    }else{
                                        dynamicList.addAll(data.data)

                                        // Load-more is off when a page holds fewer than 5 items and
                                        // true otherwise; e.g. 4 items give false, 5 give true.
                                        if (data.data.size< 5){
                                            srView?.setEnableLoadMore(false)
                                        }else{
                                            srView?.setEnableLoadMore(true)
                                        }
                                    }
                                } else{
                                    dynamicList.addAll(data.data)

                                    if (data.data.size< 5){
                                        srView?.setEnableLoadMore(false)
                                    }else{
                                        srView?.setEnableLoadMore(true)
                                    }
                                }
                            } else {
                                //列表分页
                                if (data.data.size < 5){
                                    srView?.setEnableLoadMore(false)
                                }else{
                                    srView?.setEnableLoadMore(true)
                                }
                                dynamicList.addAll(data.data)
                            }
                            // The list is reassigned and the whole adapter redrawn, then check()
                            // updates the empty view from the new item count.
                            adapter.dataList = dynamicList
                            adapter.notifyDataSetChanged()
                            check()
                        }else{
                            // A refused load-more gives its page back.
                            if (pageNo > 1) pageNo -= 1
                            srView?.setEnableLoadMore(false)
                            ToastUtils.show(object1.getString("msg"))
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }

                override fun onError(e: ApiException) {
                    hideLoading()
                    // A failed load-more gives its page back, so the next one asks for it again.
                    if (pageNo > 1) pageNo -= 1
                    srView?.finishLoadMore()
                    srView?.finishRefresh()

                    // Guarded so the error view is shown only when the state layout exists.
                    if(binding.inNull.stateLayout != null){
                        binding.inNull.stateLayout.showErrorView();
                    }
                }
            })

    }

    private fun check() {
        // An empty list shows the empty view and hides linearUnlock. A non-empty list hides the
        // state layout; page 1 shows linearUnlock again before it is cut.
        if (adapter.itemCount == 0) {
            if(binding.inNull.stateLayout != null){
                binding.inNull.stateLayout.setVisibility(View.VISIBLE)
                binding.inNull.stateLayout.showEmptyView();
                binding.linearUnlock.visibility = View.GONE
            }
        } else {
            if(binding.inNull.stateLayout != null){
                binding.inNull.stateLayout.setVisibility(View.GONE)
            }
        }
    }

    /**
     * Needs data and selectedGift set; posts the profile id as text with the viewer's id and the
     * gift id, then closes the dialog without waiting for the result, which arrives through
     * sendGiftLiveData.
     */
    private fun sendGift(dialog: GiftDialog, v: View) {
        val senderId: Int = UserInfoHelper.getUserInfo(requireActivity()).getData().getId()
        chatViewModel.sendGift(
            data!!.getId().toString() + "", senderId, selectedGift!!.getId()
        )
        dialog.dialog.dismiss()
    }

    /**
     * The position is read at request time and again in the callback, so the list must not change
     * in between; on code 0 the row flips locally, e.g. state 1 with 10 likes becomes state 2 with
     * 9.
     */
    fun likeDynamic(position: Int,type:String) {
        val params = HttpParams()
        params.put("dongtaiId", "" + dynamicList[position].getId())
        params.put("type",type + "")

        showLoading()
        EasyHttp.post(BaseNetWorkAllApi.APP_updateDongtaiLike)
            .params(params)
            .accessToken(true)
            .timeStamp(true)
            .execute(object : SimpleCallBack<Any?>(){
                override fun onSuccess(t: Any?) {
                    val json = t as String
                    hideLoading()
                    try {
                        val object1 = JSONObject(json)
                        if(object1.getInt("code") == 0){
                            if(dynamicList[position].getDzstate() == 1){
                                dynamicList[position].setDzstate(2)
                                dynamicList[position].setGivenum(dynamicList[position].getGivenum() -1)
                            }else{
                                dynamicList[position].setDzstate(1)
                                dynamicList[position].setGivenum(dynamicList[position].getGivenum() +1)
                            }
                            adapter.notifyDataSetChanged()
                        }
                        // The server's msg is shown whether or not the like succeeded.
                        ToastUtils.show(object1.getString("msg"))
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }

                // A failed request only hides loading; the row and its count stay unchanged.
                override fun onError(e: ApiException) {
                    hideLoading()
                }
            })
    }

    /**
     * On code 0 the list reloads from page 1 so the server's new order replaces the local one,
     * rather than moving the row by hand.
     */
    fun setDynamicTop(position: Int,top:Int) {
        val params = HttpParams()
        params.put("id", "" + dynamicList[position].getId())
        params.put("isTop",top.toString())

        showLoading()
        EasyHttp.post(BaseNetWorkAllApi.APP_DYNAMIC_TOP)
            .params(params)
            .accessToken(true)
            .timeStamp(true)
            .execute(object : SimpleCallBack<Any?>(){
                override fun onSuccess(t: Any?) {
                    val json = t as String
                    hideLoading()

                    try {
                        val object1 = JSONObject(json)
                        if(object1.getInt("code") == 0){
                            refreshData()
                        }
                        ToastUtils.show(object1.getString("msg"))
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }

                override fun onError(e: ApiException) {
                    // Errors only hide loading; the msg toast appears only for a parsed response.
                    hideLoading()
                }
            })
    }
}
