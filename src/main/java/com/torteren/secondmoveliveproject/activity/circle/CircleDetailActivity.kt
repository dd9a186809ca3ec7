/*
 * Shows a circle, refreshes it from the server and hands it on to three follow-up screens.
 * onCreate first draws any circle passed in the intent, so the page has content at once. It then
 * posts DETAIL and redraws from the response. The settings, guard and sign-in buttons forward
 * whatever `circle` holds when they are tapped. Both the intent bean and the refreshed bean pass
 * through the overridable show(), so a subclass such as CircleJoinActivity can restyle both.
 */
package com.torteren.secondmoveliveproject.activity.circle

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.Gson
import com.tencent.RxRetrofitHttp.EasyHttp
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack
import com.tencent.RxRetrofitHttp.exception.ApiException
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.base.BaseActivityNew
import com.torteren.secondmoveliveproject.bean.circle.CircleBean
import com.torteren.secondmoveliveproject.utils.ImageLoader
import com.torteren.secondmoveliveproject.utils.ToastUtils
import org.json.JSONObject

/**
 * A circle ("data" CircleBean and/or "circle_id"): shows it, loads its current state (which also
 * records the visit) and opens its settings, guard ranking and sign-in posts.
 */
open class CircleDetailActivity : BaseActivityNew() {
    /**
     * The latest known circle: the intent bean at first, replaced by the server's copy once DETAIL
     * succeeds.
     */
    var circle: CircleBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_circle_detail)
        circle = intent.getSerializableExtra("data") as CircleBean?
        circle?.let { show(it) }
        // An explicit "circle_id" wins over the passed bean's id. When a bean arrives without
        // "circle_id", its own id is the one requested.
        val id = intent.getStringExtra("circle_id") ?: circle?.id?.toString()
        EasyHttp.post(DETAIL).upJson(Gson().toJson(mapOf("groupId" to id)))
            .accessToken(true).execute(object : SimpleCallBack<String>() {
                override fun onSuccess(t: String) {
                    val answer = JSONObject(t)
                    // Any nonzero code stops here after a toast, so the intent bean (if any) stays
                    // on screen and in `circle`.
                    if (answer.getInt("code") != 0) return ToastUtils.showToast(answer.getString("msg"))
                    circle = Gson().fromJson(answer.getJSONObject("data").toString(), CircleBean::class.java)
                    // The refreshed bean goes through show() too. A subclass override therefore
                    // runs twice when the intent also carried a bean.
                    show(circle!!)
                }

                override fun onError(e: ApiException) = ToastUtils.showToast(e.message)
            })
        open(R.id.tv_setting, CircleDetailSettingActivity::class.java)
        open(R.id.tv_guard, CircleGuardListActivity::class.java)
        open(R.id.tv_sign_in, CircleSignInListActivity::class.java)
    }

    /**
     * The click reads `circle` at tap time, so it sends the refreshed bean when one has loaded.
     * Before any circle is known, the tap does nothing.
     */
    private fun open(id: Int, screen: Class<*>) = findViewById<TextView>(id).setOnClickListener {
        circle?.let { startActivity(Intent(this, screen).putExtra("data", it)) }
    }

    /**
     * Open so that subclasses can add to the common title and cover rendering. They call super
     * first.
     */
    open fun show(bean: CircleBean) {
        findViewById<TextView>(R.id.tv_title).text = bean.minGroupName
        ImageLoader.loadImage(bean.groupHeads, findViewById<ImageView>(R.id.iv_cover))
    }

    companion object {
        const val DETAIL = "app/circleDetail"
    }
}
