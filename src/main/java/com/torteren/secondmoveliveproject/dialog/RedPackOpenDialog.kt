/*
 * Shows a red packet dialog for one RedPackInfoBean and drives the opening of it. The open button
 * posts a request only when isGet is 1. The HTTP callback hands the reply to RedPackViewModel, and
 * the observer here passes it to handleOpenResult. On success, that method writes a state map into
 * the attached IM message and asks the view model for fresh packet info. handleRefreshResult then
 * stores that info, starts RedPackDetailActivity with it and closes the dialog.
 */
package com.torteren.secondmoveliveproject.dialog

import android.app.AlertDialog
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.utils.widget.ImageFilterView
import com.by.im.message.ImGroupRedPackMessage
import com.by.im.ui.RedPackDetailActivity
import com.google.gson.Gson
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.bean.BaseObjectBean
import com.torteren.secondmoveliveproject.bean.OpenRedPackBean
import com.torteren.secondmoveliveproject.bean.RedPackInfoBean
import com.torteren.secondmoveliveproject.bean.WrapperBean
import com.torteren.secondmoveliveproject.databinding.OpenRedPackDialogBinding
import com.torteren.secondmoveliveproject.viewmodel.RedPackViewModel
import com.torteren.secondmoveliveproject.utils.ImageLoader
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.utils.minepersonal.UserInfoHelper
import com.tencent.RxRetrofitHttp.EasyHttp
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean

class RedPackOpenDialog(act: AppCompatActivity, bean: RedPackInfoBean) {
    private val activity: AppCompatActivity
    /**
     * handleRefreshResult replaces this with the refreshed bean, so the detail screen opened
     * afterwards carries the server's latest copy.
     */
    private var redPackInfo: RedPackInfoBean
    private val binding: OpenRedPackDialogBinding
    lateinit var dialog: AlertDialog
    private lateinit var viewModel: RedPackViewModel

    var redPackMessage: ImGroupRedPackMessage? = null
    /**
     * The caller sets this after construction; it must be non-null before a successful open result
     * arrives, because handleOpenResult forces it with !!.
     */
    var tuiMessage: TUIMessageBean? = null

    init {
        activity = act
        redPackInfo = bean

        // Each view of the layout is required; a missing one fails with its resource name
        val view = act.layoutInflater.inflate(R.layout.dialog_open_red_pack, null, false)
        val ivAvatar = view.findViewById<ImageFilterView>(R.id.iv_avatar)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.iv_avatar))
        val ivBg = view.findViewById<ImageView>(R.id.iv_bg)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.iv_bg))
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.iv_close))
        val llInfo = view.findViewById<LinearLayout>(R.id.ll_info)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ll_info))
        val tvDesc = view.findViewById<TextView>(com.yitian.ytapp.R.id.tv_desc)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(com.yitian.ytapp.R.id.tv_desc))
        val tvDetail = view.findViewById<TextView>(R.id.tv_detail)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_detail))
        val tvOpen = view.findViewById<TextView>(R.id.tv_open)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_open))
        val tvTitle = view.findViewById<TextView>(com.yitian.ytapp.R.id.tv_title)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(com.yitian.ytapp.R.id.tv_title))
        binding = OpenRedPackDialogBinding(view as LinearLayout, ivAvatar, ivBg, ivClose, llInfo, tvDesc, tvDetail, tvOpen, tvTitle)
        dialog = DialogUtils.createAlertDialog(activity, binding.rootView, 10, false)

        // Both observers use the activity, not the dialog, as owner, and they are the only way
        // network results reach this class.
        viewModel = RedPackViewModel()
        viewModel.redPackInfoResult.observe(activity) {
            handleRefreshResult(it)
        }
        viewModel.openRedPackResult.observe(activity) {
            handleOpenResult(it)
        }
        binding.ivClose.setOnClickListener(this::dismissDialog)

        ImageLoader.loadImage(redPackInfo.userheads, binding.ivAvatar)
        binding.tvTitle.text = "${redPackInfo.nick}发出的红包"
        binding.tvDesc.text = redPackInfo.content.toString()

        // The detail link is shown only when isGet is 2; every other value hides it.
        if (redPackInfo.isGet == 2) {
            binding.tvDetail.visibility = View.VISIBLE
        } else {
            binding.tvDetail.visibility = View.GONE
        }

        binding.tvOpen.setOnClickListener(this::onOpenClick)
        binding.tvDetail.setOnClickListener(this::onDetailClick)
    }

    private fun dismissDialog(v: View) {
        dialog.dismiss()
    }

    private fun onOpenClick(v: View) {
        // Only isGet 1 sends a request; 2 and 3 each show a fixed toast, and any other value does
        // nothing.
        if (redPackInfo.isGet == 1) {
            val map = HashMap<String, Any>()
            map["userId"] = "" + UserInfoHelper.getUserInfo(activity).data.id
            map["packetId"] = redPackInfo.id
            // The callback receives the view model, so the reply comes back through
            // openRedPackResult to handleOpenResult, not to this method.
            EasyHttp.post(BaseNetWorkAllApi.GROUP_OPEN_RED_PACK)
                .upJson(Gson().toJson(map))
                .execute(RedPackViewModel.OpenRedPackCallback(viewModel))
        } else if (redPackInfo.isGet == 2) {
            ToastUtils.show("已领取")
        } else if (redPackInfo.isGet == 3) {
            ToastUtils.show("等待确认中")
        }
    }

    /**
     * Opens the detail screen with the current redPackInfo, without refreshing it, then closes the
     * dialog.
     */
    private fun onDetailClick(v: View) {
        openDetailActivity()
        dialog.dismiss()
    }

    private fun handleOpenResult(bean: WrapperBean<OpenRedPackBean>) {
        // Code 0 counts as success; any other code only shows the server message in a toast and
        // leaves the dialog open.
        if (bean.code == 0) {
            // Both branches show the same price toast and differ only in what they store.
            // packetsType 2 writes state 2 into cloudCustomData; any other type writes state 3
            // into localCustomData. The message then goes back to the IM SDK through
            // modifyMessage, whose result is only printed.
            if (redPackInfo.packetsType == 2) {
                ToastUtils.show(String.format("获取%s钻石", bean.data.price))
                val map = HashMap<String, Any>()
                map["state"] = 2
                tuiMessage?.v2TIMMessage?.cloudCustomData = Gson().toJson(map)
                V2TIMManager.getMessageManager().modifyMessage(
                    tuiMessage?.v2TIMMessage!!
                ) { code, desc, message ->
                    println("------> $code $desc")
                }
            } else {
                ToastUtils.show(String.format("获取%s钻石", bean.data.price))
                val map = HashMap<String, Any>()
                map["state"] = 3
                tuiMessage?.v2TIMMessage?.localCustomData = Gson().toJson(map)
                V2TIMManager.getMessageManager().modifyMessage(
                    tuiMessage?.v2TIMMessage!!
                ) { code, desc, message ->
                    println("------> $code $desc")
                }
            }

            // Fetches the packet again, and the reply reaches handleRefreshResult. For example,
            // opening packet 7 leads to fetchRedPackInfo with packetsId 7 and the current user's
            // id.
            val hashMap = HashMap<String, Any>()
            hashMap["userId"] = UserInfoHelper.getUserInfo(activity).data.id
            hashMap["packetsId"] = redPackInfo.id
            viewModel.fetchRedPackInfo(hashMap)

        } else {
            ToastUtils.show(bean.msg)
        }
    }

    private fun handleRefreshResult(bean: BaseObjectBean<RedPackInfoBean>) {
        // Status 0 means success here, unlike the code field checked in handleOpenResult; on any
        // other status, a non-empty msg is shown with the ToastUtils from com.luck.picture.lib,
        // and the dialog stays open.
        when (bean.status) {
            0 -> {
                // Stored before openDetailActivity runs, so the intent carries the refreshed bean.
                redPackInfo = bean.data
                openDetailActivity()
                dialog.dismiss()
            }
            else -> {
                if (!TextUtils.isEmpty(bean.msg)) {
                    com.luck.picture.lib.utils.ToastUtils.showToast(activity, bean.msg!!)
                }
            }
        }
    }

    /**
     * Puts the whole bean under the extra key data; putExtra only accepts it because
     * RedPackInfoBean is Serializable or Parcelable.
     */
    private fun openDetailActivity() {
        activity.startActivity(
            Intent(
                activity,
                RedPackDetailActivity::class.java
            )
                .putExtra("data", redPackInfo)
        )
    }
}
