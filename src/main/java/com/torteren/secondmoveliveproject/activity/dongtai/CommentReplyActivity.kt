/*
 * Shows one comment's time and like count from the intent, then lists its replies fetched from the
 * server. The like label is built straight from the "pinglunDZNum" string, so an absent extra
 * shows as "null赞". Replies come back wrapped in WrapperBean and are parsed with a TypeToken so
 * that the generic list type survives erasure. Each reply becomes a plain text row.
 */
package com.torteren.secondmoveliveproject.activity.dongtai

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.RxRetrofitHttp.EasyHttp
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.bean.DynamicPingLunBean
import com.torteren.secondmoveliveproject.bean.WrapperBean

/** All replies of a comment (extras "commentid", "pinglunDZNum", "dzstate", "time"). */
class CommentReplyActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_comment_reply)
        findViewById<TextView>(R.id.tv_time).text = intent.getStringExtra("time")
        findViewById<TextView>(R.id.tv_like).text = "${intent.getStringExtra("pinglunDZNum")}赞"
        val replies = findViewById<LinearLayout>(R.id.ll_replies)
        // The comment id is the only parameter. The request carries the access token.
        EasyHttp.post(BaseNetWorkAllApi.APP_COMMENT_REPLY_LIST).params("commentid", intent.getStringExtra("commentid"))
            .accessToken(true).execute(object : SimpleCallBack<String>() {
                override fun onSuccess(t: String) {
                    val answer: WrapperBean<List<DynamicPingLunBean.HfListBean>> =
                        Gson().fromJson(t, object : TypeToken<WrapperBean<List<DynamicPingLunBean.HfListBean>>>() {}.type)
                    // A null data list adds nothing. Rows are appended in server order, and
                    // nothing clears earlier rows.
                    for (reply in answer.data ?: emptyList()) {
                        replies.addView(TextView(this@CommentReplyActivity).apply { text = "${reply.hfnick}：${reply.hfneirong}" })
                    }
                }
            })
    }
}
