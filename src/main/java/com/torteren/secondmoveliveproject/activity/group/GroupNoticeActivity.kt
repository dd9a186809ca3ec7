/*
 * Lets the user edit a group's notice title and content, prefilled from the GroupInfoBean passed
 * in the intent under "data". Saving posts the group id, current user id and both trimmed texts as
 * a JSON body, with a callback built around the view model. Results arriving on resultLiveData
 * close the loading state, then either update the local bean, broadcast a GroupInfoChangeEvent and
 * finish, or show the returned message.
 */
package com.torteren.secondmoveliveproject.activity.group

import android.os.Bundle
import android.view.View
import com.google.gson.Gson
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.base.BaseActivityNew
import com.torteren.secondmoveliveproject.bean.WrapperBean
import com.torteren.secondmoveliveproject.bean.group.GroupInfoBean
import com.torteren.secondmoveliveproject.bean.group.GroupInfoChangeEvent
import com.torteren.secondmoveliveproject.databinding.ActivityGroupNoticeBinding
import com.torteren.secondmoveliveproject.viewmodel.GroupNoticeViewModel
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.utils.minepersonal.UserInfoHelper
import com.tencent.RxRetrofitHttp.EasyHttp
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi
import org.greenrobot.eventbus.EventBus

class GroupNoticeActivity : BaseActivityNew() {

    private lateinit var binding: ActivityGroupNoticeBinding
    private lateinit var viewModel: GroupNoticeViewModel
    private var groupInfo: GroupInfoBean? = null

    override fun isLoginRequired(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityGroupNoticeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        initRootLayout(binding.llRoot)
        
        viewModel = GroupNoticeViewModel()

        // Observing with the activity as lifecycle owner means results are delivered only while it
        // is active.
        viewModel.resultLiveData.observe(this) { result ->
            handleSaveResult(result)
        }

        binding.ivBack.setOnClickListener { onBackClick(it) }
        binding.tvSave.setOnClickListener { onSaveClick(it) }

        // groupInfo stays null when no "data" extra is supplied, yet both save paths dereference
        // it with !!, so callers must pass a GroupInfoBean.
        intent.getSerializableExtra("data")?.let { data ->
            groupInfo = data as GroupInfoBean
            binding.etTitle.setText(groupInfo?.noticeTitle ?: "")
            binding.etContent.setText(groupInfo?.noticeContent ?: "")
        }
    }

    /**
     * 处理保存结果
     */
    private fun handleSaveResult(result: WrapperBean<*>) {
        hideLoading()
        
        // A code of 0 is success; the bean is refreshed from the fields' current text, trimmed the
        // same way as in the request.
        if (result.code == 0) {
            // 更新本地数据
            groupInfo!!.noticeTitle = binding.etTitle.text.toString().trim()
            groupInfo!!.noticeContent = binding.etContent.text.toString().trim()

            // 发送群信息变更事件
            EventBus.getDefault().post(
                GroupInfoChangeEvent(
                    groupInfo
                )
            )

            ToastUtils.showToast("公告更新成功")
            finish()
        } else {
            // On failure the screen stays open with the edits intact, so the user can retry.
            ToastUtils.showToast(result.msg)
        }
    }

    /**
     * 点击返回
     */
    private fun onBackClick(v: View) {
        finish()
    }

    /**
     * 点击保存
     */
    private fun onSaveClick(v: View) {
        // Empty fields are sent as empty strings.
        val groupTitle = binding.etTitle.text.toString().trim()
        val groupContent = binding.etContent.text.toString().trim()

        // Paired with the hideLoading call in handleSaveResult, which runs on both success and
        // failure.
        showLoading()
        val groupId = groupInfo!!.id.toString()
        val userId = UserInfoHelper.getInstance(this).data.id.toString()

        // All four values are strings, so the JSON body is a flat object of string fields.
        val params = HashMap<String, String>()
        params["groupId"] = groupId
        params["userId"] = userId
        params["noticeTitle"] = groupTitle
        params["noticeContent"] = groupContent
        EasyHttp.post(BaseNetWorkAllApi.APP_GROUP_NOTICE)
            .upJson(Gson().toJson(params))
            .execute(GroupNoticeViewModel.GroupNoticeCallback(viewModel))
    }
}
