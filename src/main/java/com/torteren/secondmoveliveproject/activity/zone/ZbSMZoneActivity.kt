/*
 * Shows one user's zone posts and lets the viewer sign in there: initData loads the first page of
 * posts for targetId into list, and closing the sign dialog reloads it.
 */
package com.torteren.secondmoveliveproject.activity.zone

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.by.im.ZoneSignDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.RxRetrofitHttp.EasyHttp
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.adapter.ZoneDynamicAdapter
import com.torteren.secondmoveliveproject.base.BaseActivity
import com.torteren.secondmoveliveproject.bean.WrapperBean
import com.torteren.secondmoveliveproject.bean.ZoneDynamicBean
import com.torteren.secondmoveliveproject.utils.ToastUtils

/** A user's zone (extra "userId"): check-in posts, and the check-in button that opens ZoneSignDialog. */
class ZbSMZoneActivity : BaseActivity() {
    private val list = ArrayList<ZoneDynamicBean>()
    private lateinit var adapter: ZoneDynamicAdapter
    /**
     * Taken from the "userId" extra in initView, or empty when the extra is missing; initData
     * sends it as "otherId", so it must be set before loading.
     */
    private var targetId = ""

    override fun getLayoutId() = R.layout.activity_zone

    override fun initView() {
        targetId = intent.getStringExtra("userId") ?: ""
        adapter = ZoneDynamicAdapter(this, list)
        val rv = findViewById<RecyclerView>(R.id.rv_zone)
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = adapter
        findViewById<TextView>(R.id.tv_sign).setOnClickListener {
            // Reloading on dismiss refreshes the list whichever way the dialog was closed.
            ZoneSignDialog(this, targetId).dialog.setOnDismissListener { initData() }
        }
    }

    override fun initData() {
        EasyHttp.post(BaseNetWorkAllApi.APP_ZONE_DYNAMIC_LIST).params("otherId", targetId).params("page", "1")
            .accessToken(true).execute(object : SimpleCallBack<String>() {
                override fun onSuccess(t: String) {
                    val answer: WrapperBean<List<ZoneDynamicBean>> =
                        Gson().fromJson(t, object : TypeToken<WrapperBean<List<ZoneDynamicBean>>>() {}.type)
                    // A non-zero code shows the server message and keeps the current list; only
                    // page 1 is ever requested, so the list is replaced rather than appended.
                    if (answer.code != 0) return ToastUtils.showToast(answer.msg)
                    list.clear()
                    list.addAll(answer.data)
                    adapter.notifyDataSetChanged()
                }
            })
    }

    /**
     * The text is ignored; this overload only forwards to the base showLoading().
     */
    fun showLoading(text: String) = showLoading()
}
