/*
 * Lets the user edit their profile address and occupation through two bottom popups, each with two
 * linked lists. initView flattens every city in the bundled city.json into cityList, builds both
 * popups and wires their buttons. Each open refills the right column from the currently selected
 * left item. initData loads the cached user row and starts the user-info and occupation requests.
 * refreshUi writes userDataBean into the views, and saveEditData posts the field chosen by
 * editType. The four lists are only ever cleared and refilled in place, so they stay the same
 * objects that were handed to the adapters.
 */
package com.torteren.secondmoveliveproject.activity.mine

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.tencent.RxRetrofitHttp.EasyHttp
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack
import com.tencent.RxRetrofitHttp.exception.ApiException
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.UserDataBean
import com.torteren.secondmoveliveproject.base.BaseActivity
import com.torteren.secondmoveliveproject.bean.CityJsonBean
import com.torteren.secondmoveliveproject.bean.EditDataWorkBean
import com.torteren.secondmoveliveproject.bean.MinePersonalBean
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.utils.minepersonal.UserInfoHelper
import org.json.JSONObject

/** Edit own profile: loads it (UserInfoCallback), picks the address and the occupation and saves them. */
class EditDataActivity : BaseActivity() {
    companion object {
        const val APP_USERINFO = "api/user/info"
        const val APP_WORK_LIST = "api/user/workList"
        const val APP_SAVE_PROFILE = "api/user/save"
    }

    /**
     * Declared lateinit and never assigned in this class, so reading it before it is set throws.
     */
    lateinit var minePersonalBean: MinePersonalBean
    /**
     * Starts blank. It is replaced by the cached row in initData when one exists.
     */
    var userDataBean = UserDataBean()
    var voiceUrl = ""
    /**
     * Selects what saveEditData sends. Any value other than 4 sends the occupation text.
     */
    var editType = 0
    lateinit var tv_address: TextView
    lateinit var tv_work: TextView
    lateinit var tvRecordVoice: TextView
    lateinit var tvSignTip: View
    lateinit var rlVoiceSign: View
    lateinit var tvVoiceSignTip: View
    lateinit var tvTimeLength: TextView
    /**
     * Every city of every province from city.json, in file order. The provinces themselves are not
     * kept.
     */
    var cityList: MutableList<CityJsonBean.DataBean.ListBean.CitiesListBean> = ArrayList()
    var areaList: MutableList<CityJsonBean.DataBean.ListBean.CitiesListBean.AreaListBean> = ArrayList()
    /**
     * Starts empty. Nothing in this class adds to it, so the work popup shows nothing until it is
     * filled elsewhere.
     */
    var workList: MutableList<EditDataWorkBean.DataBean> = ArrayList()
    var positionList: MutableList<EditDataWorkBean.DataBean.ZhiyeListBean> = ArrayList()
    /**
     * Indices into cityList and workList. They start at 0 and must stay below those lists' sizes,
     * because the open handlers check only for emptiness.
     */
    var selectedCityIndex = 0
    var selectedAreaIndex = 0
    var selectedGroupIndex = 0
    var selectedPositionIndex = 0
    internal lateinit var cityAdapter: CityListAdapter
    internal lateinit var areaAdapter: AreaListAdapter
    internal lateinit var workGroupAdapter: WorkGroupAdapter
    internal lateinit var workPositionAdapter: WorkPositionAdapter
    lateinit var cityPopup: PopupWindow
    lateinit var workPopup: PopupWindow

    override fun getLayoutId() = R.layout.activity_edit_data

    override fun initView() {
        tv_address = findViewById(R.id.tv_address)
        tv_work = findViewById(R.id.tv_work)
        tvRecordVoice = findViewById(R.id.tvRecordVoice)
        tvSignTip = findViewById(R.id.tvSignTip)
        rlVoiceSign = findViewById(R.id.rlVoiceSign)
        tvVoiceSignTip = findViewById(R.id.tvVoiceSignTip)
        tvTimeLength = findViewById(R.id.tvTimeLength)
        val json = assets.open("city.json").bufferedReader().readText()
        // A file with no data or list adds no cities. The address popup then opens with both
        // columns empty.
        Gson().fromJson(json, CityJsonBean::class.java).data?.list?.forEach { cityList.addAll(it.citiesList) }
        cityAdapter = CityListAdapter(this, this, cityList)
        areaAdapter = AreaListAdapter(this, this, areaList)
        workGroupAdapter = WorkGroupAdapter(this, this, workList)
        workPositionAdapter = WorkPositionAdapter(this, this, positionList)
        cityPopup = popup(cityAdapter, areaAdapter)
        workPopup = popup(workGroupAdapter, workPositionAdapter)
        // Each popup gets its own confirm and cancel handlers, which receive the activity and the
        // popup.
        cityPopup.contentView.findViewById<View>(R.id.tvConfirm).setOnClickListener(CityConfirmListener(this, cityPopup))
        cityPopup.contentView.findViewById<View>(R.id.tvCancel).setOnClickListener(DismissCityPopupListener(this, cityPopup))
        workPopup.contentView.findViewById<View>(R.id.tvConfirm).setOnClickListener(WorkConfirmListener(this, workPopup))
        workPopup.contentView.findViewById<View>(R.id.tvCancel).setOnClickListener(DismissWorkPopupListener(this, workPopup))
        tv_address.setOnClickListener {
            // The area column is rebuilt on every open from the selected city. For example, with
            // selectedCityIndex 2 it shows cityList[2].areaList.
            areaList.clear()
            if (cityList.isNotEmpty()) areaList.addAll(cityList[selectedCityIndex].areaList)
            show(cityPopup, cityAdapter, areaAdapter)
        }
        tv_work.setOnClickListener {
            positionList.clear()
            // Same pattern for occupations: the right column shows zhiyeList of
            // workList[selectedGroupIndex].
            if (workList.isNotEmpty()) positionList.addAll(workList[selectedGroupIndex].zhiyeList)
            show(workPopup, workGroupAdapter, workPositionAdapter)
        }
    }

    override fun initData() {
        UserInfoHelper.getUserDataBean(this)?.let { userDataBean = it }
        showLoading()
        // Both requests start together and may finish in either order. showLoading comes first,
        // before either callback can run.
        EasyHttp.post(APP_USERINFO).accessToken(true).execute(UserInfoCallback(this))
        EasyHttp.post(APP_WORK_LIST).accessToken(true).execute(WorkCallback(this))
    }

    private fun popup(left: RecyclerView.Adapter<*>, right: RecyclerView.Adapter<*>): PopupWindow {
        // A fresh two-column view per popup, so the address and work popups never share
        // RecyclerViews.
        val view = layoutInflater.inflate(R.layout.popup_two_columns, null)
        for ((id, adapter) in listOf(R.id.rvLeft to left, R.id.rvRight to right)) {
            val rv = view.findViewById<RecyclerView>(id)
            rv.layoutManager = LinearLayoutManager(this)
            rv.adapter = adapter
        }
        // Full width and content height. The last argument makes the popup focusable.
        return PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
    }

    private fun show(popup: PopupWindow, left: RecyclerView.Adapter<*>, right: RecyclerView.Adapter<*>) {
        // Both adapters are notified right before showing, so the lists refilled by the click
        // handlers are drawn.
        left.notifyDataSetChanged()
        right.notifyDataSetChanged()
        // Anchored to the decor view at the bottom edge with no offset.
        popup.showAtLocation(window.decorView, Gravity.BOTTOM, 0, 0)
    }

    /** Saves the address (editType 4) or the occupation (8). */
    fun saveEditData() {
        // Reads the text currently displayed. The field must be filled before this call.
        val value = (if (editType == 4) tv_address else tv_work).text.toString()
        EasyHttp.post(APP_SAVE_PROFILE).params("editType", "$editType").params("value", value).accessToken(true)
            .execute(object : SimpleCallBack<String>() {
                override fun onSuccess(s: String?) {
                    // Code 0 shows the saved toast. Otherwise the server's message is shown.
                    ToastUtils.showToast(if (JSONObject(s).optInt("code") == 0) "保存成功" else JSONObject(s).optString("msg"))
                }

                override fun onError(e: ApiException?) {}
            })
    }

    /**
     * Uses the lateinit views and the nickname view, so it must not run before initView.
     */
    fun refreshUi() {
        findViewById<TextView>(R.id.tvNick).text = userDataBean.nick
        tv_address.text = userDataBean.address
        tv_work.text = userDataBean.zhiyename
    }
}
