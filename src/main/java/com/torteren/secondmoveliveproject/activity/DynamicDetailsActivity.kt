/*
 * Shows one post and its comments, both fetched by POST requests that carry the post id taken from
 * the intent. Comment rows call back into the listener set in onCreate. Liking and deleting go
 * through post, which reloads the whole comment list when the server answers code 0, so the list
 * always reflects the server rather than a local edit. Opening a commenter's profile marks it as
 * self when the id matches the signed-in user.
 */
package com.torteren.secondmoveliveproject.activity

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.tencent.RxRetrofitHttp.EasyHttp
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.adapter.CommentAdapter
import com.torteren.secondmoveliveproject.base.BaseActivityNew
import com.torteren.secondmoveliveproject.bean.DynamicPingLunBean
import com.torteren.secondmoveliveproject.bean.WrapperBean
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.utils.minepersonal.UserInfoHelper

/** A post (extra "dongtaiId") and its comments: like, delete own, avatar to profile. */
class DynamicDetailsActivity : BaseActivityNew() {
    private lateinit var adapter: CommentAdapter
    private var dongtaiId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dynamic_details)
        // Without the extra the screen finishes and onCreate returns before any view is wired or
        // request sent.
        dongtaiId = intent.getStringExtra("dongtaiId") ?: return finish()
        findViewById<android.view.View>(R.id.iv_back).setOnClickListener { finish() }
        adapter = CommentAdapter(this)
        adapter.actionListener = object : CommentAdapter.OnCommentActionListener {
            override fun onLikeClick(position: Int) {
                val comment = adapter.dataList[position]
                // The type toggles on the current state: dzstate 1 sends "2", any other value
                // sends "1".
                post(BaseNetWorkAllApi.APP_COMMENT_LIKE, "commentId", "" + comment.id, "type", if (comment.dzstate == 1) "2" else "1")
            }

            override fun onAvatarClick(position: Int) {
                val id = adapter.dataList[position].userId
                // Compared with the stored signed-in user so one's own comment opens the profile
                // in self mode.
                val self = id == UserInfoHelper.getUserInfo(this@DynamicDetailsActivity).data.id
                startActivity(Intent(this@DynamicDetailsActivity, PersonalDetailsActivity::class.java)
                    .putExtra("userid", "" + id).putExtra("isSelfOrOther", if (self) "self" else "other"))
            }

            override fun onContentClick(position: Int) {}

            override fun onDeleteClick(position: Int) =
                post(BaseNetWorkAllApi.APP_COMMENT_DELETE, "commentId", "" + adapter.dataList[position].id)
        }
        val rv = findViewById<RecyclerView>(R.id.rv_comment)
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = adapter
        // Detail and comment list are two separate requests that may answer in either order; they
        // fill different views.
        request(BaseNetWorkAllApi.APP_DYNAMIC_DETAIL) { body ->
            val details: WrapperBean<JsonObject> = Gson().fromJson(body, object : TypeToken<WrapperBean<JsonObject>>() {}.type)
            // A nonzero code shows the server message and leaves the header text as it was.
            if (details.code != 0) return@request ToastUtils.showToast(details.msg)
            findViewById<TextView>(R.id.tv_nick).text = details.data.get("nick")?.asString
            findViewById<TextView>(R.id.tv_message).text = details.data.get("message")?.asString
        }
        loadComments()
    }

    private fun loadComments() = request(BaseNetWorkAllApi.APP_DYNAMIC_COMMENT_LIST) { body ->
        val bean = Gson().fromJson(body, DynamicPingLunBean::class.java)
        // A missing data list shows as empty rather than keeping the previous rows.
        adapter.dataList = bean.data ?: ArrayList()
        adapter.notifyDataSetChanged()
    }

    /** A comment action; the list is reloaded after it, the server message is shown on failure. */
    private fun post(path: String, vararg keysAndValues: String) {
        val req = EasyHttp.post(path).accessToken(true)
        // Arguments are key, value pairs read two at a time. ("commentId", "7", "type", "1"), for
        // example, sets two params; the count must be even.
        for (i in keysAndValues.indices step 2) req.params(keysAndValues[i], keysAndValues[i + 1])
        req.execute(object : SimpleCallBack<String>() {
            override fun onSuccess(t: String) {
                val answer = Gson().fromJson(t, WrapperBean::class.java)
                // Only code 0 reloads the list; otherwise nothing local changes.
                if (answer.code == 0) loadComments() else ToastUtils.showToast(answer.msg)
            }
        })
    }

    /**
     * Every request here sends dongtaiId, so it must be set before the first call; only onSuccess
     * is overridden.
     */
    private fun request(path: String, done: (String) -> Unit) {
        EasyHttp.post(path).params("dongtaiId", dongtaiId).accessToken(true).execute(object : SimpleCallBack<String>() {
            override fun onSuccess(t: String) = done(t)
        })
    }
}
