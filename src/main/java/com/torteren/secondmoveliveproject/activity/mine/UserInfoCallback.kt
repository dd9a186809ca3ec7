/*
 * Handles the reply to a personal-info request made from EditDataActivity: it hides the loading
 * view, reads the JSON "code" and branches on it. On 0 it stores the raw reply and parses it into
 * activity.minePersonalBean. It then copies that data into activity.userDataBean and persists the
 * row and a few flags. It pushes avatar, nickname and level to the Tencent IM profile, refreshes
 * the screen and sets up the voice-signature views, returning before any toast. On 1001 it wipes
 * the stored user and sends the user to QuickLoginActivity, and every non-zero code ends with a
 * toast of "msg".
 */
package com.torteren.secondmoveliveproject.activity.mine

import android.content.Intent
import android.text.TextUtils
import android.view.View

import com.google.gson.Gson
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.DaoSession
import com.torteren.secondmoveliveproject.TXKit.TxImManager
import com.torteren.secondmoveliveproject.activity.login.QuickLoginActivity
import com.torteren.secondmoveliveproject.base.AppManager
import com.torteren.secondmoveliveproject.bean.MinePersonalBean
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.utils.minepersonal.UserInfoHelper
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack
import com.tencent.RxRetrofitHttp.exception.ApiException
import com.tencent.RxRetrofitHttp.shardpreferences.SharedPreferencesUtils
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMUserFullInfo

import org.json.JSONException
import org.json.JSONObject

/**
 * 获取个人信息回调
 */
internal class UserInfoCallback(private val activity: EditDataActivity) : SimpleCallBack<String>() {
    override fun onSuccess(o: String?) {
        // Loading is hidden before parsing, so it goes away even when the reply cannot be read.
        activity.hideLoading()

        // Only JSONException is caught here; a failure in Gson or in the field copies below is not
        // handled by this block.
        try {
            val json = JSONObject(o)
            val code = json.getInt("code")
            if (0 == code) {

                UserInfoHelper.saveUserInfo(activity, o)
                // minePersonalBean must be set before the copies below, which all read from it.
                activity.minePersonalBean = Gson().fromJson(o, MinePersonalBean::class.java)
                //保存个人
                val daoSession = DaoSession.getSession(activity, UserInfoHelper.DB_NAME)
                val userDataDao = daoSession.userDataBeanDao
                // states is set to 1 on every successful fetch. Fields written as "" + value
                // become text, and a null value becomes the string "null", so a missing diamonds
                // count is stored as "null", not as empty.
                activity.userDataBean.states = 1
                activity.userDataBean.charmvalue = "" + activity.minePersonalBean.data.charmvalue
                activity.userDataBean.code = activity.minePersonalBean.data.code
                activity.userDataBean.createtime = activity.minePersonalBean.data.createtime
                activity.userDataBean.diamonds = "" + activity.minePersonalBean.data.diamonds
                activity.userDataBean.dongtai = "" + activity.minePersonalBean.data.dongtai
                activity.userDataBean.dongtaiall = "" + activity.minePersonalBean.data.dongtaiall
                activity.userDataBean.endonlinetime = "" + activity.minePersonalBean.data.endonlinetime
                activity.userDataBean.fansnumall = "" + activity.minePersonalBean.data.fansnumall
                activity.userDataBean.giftfunction = "" + activity.minePersonalBean.data.giftfunction
                activity.userDataBean.guanzhu = "" + activity.minePersonalBean.data.guanzhu
                activity.userDataBean.invitationcode =
                    "" + activity.minePersonalBean.data.invitationcode
                activity.userDataBean.jinbi = "" + activity.minePersonalBean.data.jinbi
                activity.userDataBean.loginname = "" + activity.minePersonalBean.data.loginname
                activity.userDataBean.messagealert =
                    "" + activity.minePersonalBean.data.messagealert
                activity.userDataBean.mi = "" + activity.minePersonalBean.data.mi
                activity.userDataBean.nearfunction =
                    "" + activity.minePersonalBean.data.nearfunction
                activity.userDataBean.onlinestatus = "" + activity.minePersonalBean.data.onlinestatus
                // status is copied here and read back by the Shimingrenzheng save below, so this
                // line must stay ahead of it.
                activity.userDataBean.status = activity.minePersonalBean.data.status
                activity.userDataBean.pic = "" + activity.minePersonalBean.data.pic
                activity.userDataBean.sex = "" + activity.minePersonalBean.data.sex
                activity.userDataBean.shipinstate =
                    "" + activity.minePersonalBean.data.shipinstate
                activity.userDataBean.shipinzb = "" + activity.minePersonalBean.data.shipinzb
                activity.userDataBean.teenagers = "" + activity.minePersonalBean.data.teenagers
                activity.userDataBean.usercode = "" + activity.minePersonalBean.data.usercode
                activity.userDataBean.yinpinzb = "" + activity.minePersonalBean.data.yinpinzb
                activity.userDataBean.address = activity.minePersonalBean.data.address
                activity.userDataBean.xingxiang = activity.minePersonalBean.data.xingxiang
                activity.userDataBean.birthday = activity.minePersonalBean.data.birthday
                activity.userDataBean.mysign = activity.minePersonalBean.data.mysign
                activity.userDataBean.nick = activity.minePersonalBean.data.nick
                activity.userDataBean.userId = activity.minePersonalBean.data.id
                activity.userDataBean.tengxuncode = activity.minePersonalBean.data.tengxuncode
                activity.userDataBean.fansnum = activity.minePersonalBean.data.fansnum
                activity.userDataBean.lat = activity.minePersonalBean.data.lat
                activity.userDataBean.lon = activity.minePersonalBean.data.lon
                activity.userDataBean.biaoqianname = activity.minePersonalBean.data.biaoqianname
                activity.userDataBean.nianshouru = activity.minePersonalBean.data.nianshouru
                activity.userDataBean.shengao = activity.minePersonalBean.data.shengao
                activity.userDataBean.zhiyename = activity.minePersonalBean.data.zhiyename
                activity.userDataBean.tizhong = activity.minePersonalBean.data.tizhong
                activity.userDataBean.isguizu = activity.minePersonalBean.data.isguizu
                activity.userDataBean.medal = activity.minePersonalBean.data.medal
                activity.userDataBean.guizutime = activity.minePersonalBean.data.guizutime
                activity.userDataBean.nobleid = activity.minePersonalBean.data.nobleid
                activity.userDataBean.headWear = activity.minePersonalBean.data.headWear
                activity.userDataBean.roomcollectnum =
                    activity.minePersonalBean.data.roomcollectnum
                activity.userDataBean.iswanshan = activity.minePersonalBean.data.iswanshan
                activity.userDataBean.issendimg = activity.minePersonalBean.data.issendimg
                activity.userDataBean.minimgmoney = activity.minePersonalBean.data.minimgmoney
                activity.userDataBean.isVip = activity.minePersonalBean.data.vipMap.isVip
                // issendimg and minimgmoney are also kept in SharedPreferences under isSendFile
                // and isSendFileExplain, besides the database row.
                SharedPreferencesUtils.saveInt(activity, "isSendFile",   activity.minePersonalBean.data.issendimg)
                SharedPreferencesUtils.saveString(activity, "isSendFileExplain",   activity.minePersonalBean.data.minimgmoney
                )

                SharedPreferencesUtils.saveInt(activity, "Shimingrenzheng",  activity.userDataBean.status)
                SharedPreferencesUtils.saveInt(activity, "UserSex",  activity.minePersonalBean.data.sex)
                // insertOrReplace runs only after every field is set, and it overwrites an
                // existing row with the same key rather than adding a second one.
                userDataDao.insertOrReplace(activity.userDataBean)
                // Only a non-empty pic and a non-empty nick are copied into the IM profile, so an
                // empty value is not sent.
                val info = V2TIMUserFullInfo()

                if (!TextUtils.isEmpty(activity.minePersonalBean.data.pic)){
                    info.faceUrl = activity.minePersonalBean.data.pic
                    TxImManager.getInstance().setAvatar( activity.minePersonalBean.data.pic)
                }
                if (!TextUtils.isEmpty(activity.minePersonalBean.data.nick)) {
                    info.nickname = activity.minePersonalBean.data.nick
                }
                // If isVip cannot be turned into an Integer, the exception is printed and level
                // stays unset. setSelfInfo still runs with the other fields.
                try {
                    info.level = Integer.valueOf( activity.minePersonalBean.data.vipMap.isVip)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Both callbacks are empty, so the result of the profile update has no effect on
                // this screen.
                V2TIMManager.getInstance().setSelfInfo(info, object : V2TIMCallback{
                    override fun onSuccess() {

                    }

                    override fun onError(code: Int, desc: String?) {
                    }

                })
                // refreshUi is called only after minePersonalBean and userDataBean hold the new
                // data.
                activity.refreshUi()

                // Every entry whose authNameEn is "VOICE" rewrites the same views, so with several
                // such entries the last one decides. With no VOICE entry these views are left as
                // they were.
                val authDtoList = activity.minePersonalBean.data.userAuthDtoList
                for (i in authDtoList.indices) {
                    if ((authDtoList[i].authNameEn == "VOICE")) {
                        when (authDtoList[i].status) {
                            // Status 2: the record button offers to record again, the signature
                            // row is shown and the tip is hidden.
                            2 -> {
                                activity.tvRecordVoice.text = "重新录制"
                                activity.tvSignTip.visibility = View.GONE
                                activity.rlVoiceSign.visibility = View.VISIBLE
                            }
                            // Status 1: the button reads as under review, the tip shows, the
                            // signature row hides and the button stops taking clicks.
                            1 -> {
                                activity.tvRecordVoice.text = "审核中"
                                activity.tvSignTip.visibility = View.VISIBLE
                                activity.rlVoiceSign.visibility = View.GONE
                                activity.tvRecordVoice.setClickable(false)
                            }
                            else -> {
                                // Any other status, including 0, hides the signature row and
                                // offers a first recording.
                                activity.rlVoiceSign.visibility = View.GONE
                                activity.tvSignTip.visibility = View.VISIBLE
                                activity.tvRecordVoice.text = "去录制"
                            }
                        }
                    }
                }


                // A missing signatureDto hides the signature row and returns, which also skips the
                // toast at the end.
                if ( activity.minePersonalBean.data.signatureDto==null) {
                    activity.rlVoiceSign.visibility = View.GONE
                    return
                }
                // An empty voiceUrl leaves voiceUrl and the length label untouched. Otherwise
                // seconds is shown with an "s" suffix, so 12 becomes "12s".
                if (!TextUtils.isEmpty(activity.minePersonalBean.data.signatureDto.voiceUrl)){
                    activity.tvVoiceSignTip.visibility = View.GONE
                    activity.voiceUrl = activity.minePersonalBean.data.signatureDto.voiceUrl
                    activity.tvTimeLength.setText("" + activity.minePersonalBean.data.signatureDto.seconds + "s")

                }
                // This return keeps the success path from falling through to the toast of "msg"
                // below.
                return

            } else if (code == 1001) {
                //登录失效
                val daoSession = DaoSession.getSession(activity, UserInfoHelper.DB_NAME)
                // Code 1001 deletes every row in the user table and calls SharedPreRemove. It then
                // finishes all activities before opening QuickLoginActivity from this one.
                val userDataDao = daoSession.userDataBeanDao
                userDataDao.deleteAll()

                SharedPreferencesUtils.SharedPreRemove(activity)


                AppManager.finishAll()
                activity.startActivity(Intent(activity,QuickLoginActivity::class.java))

            }
            // Reached for 1001 and for every other non-zero code, so those also show the server's
            // msg. A missing msg key throws a JSONException, which is caught below.
            ToastUtils.showToast(json.getString("msg"))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun onError(e: ApiException) {
        // On a request or API error only the loading view is hidden; no message is shown and no
        // stored data changes.
        activity.hideLoading()
    }


}
