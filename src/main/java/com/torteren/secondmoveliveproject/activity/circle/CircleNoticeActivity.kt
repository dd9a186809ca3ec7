/*
 * Lets a circle's notice title and body be edited and saved. onCreate builds the view, registers
 * the observer on the view model's noticeLiveData, wires the buttons and then fills both fields
 * from the CircleBean passed as the "data" extra. Saving posts the trimmed text as JSON to the
 * notice endpoint with CircleNoticeCallBack. The observer handles the reply: on success it copies
 * the text into the shared circle object, broadcasts a CircleInfoChangeEvent and closes the
 * screen.
 */
package com.torteren.secondmoveliveproject.activity.circle

import android.os.Bundle
import com.google.gson.Gson
import com.torteren.secondmoveliveproject.base.BaseActivityNew
import com.torteren.secondmoveliveproject.bean.circle.CircleBean
import com.torteren.secondmoveliveproject.bean.circle.CircleInfoChangeEvent
import com.torteren.secondmoveliveproject.databinding.CircleNoticeBinding
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.utils.minepersonal.UserInfoHelper
import com.torteren.secondmoveliveproject.viewmodel.CircleViewModel2
import com.tencent.RxRetrofitHttp.EasyHttp
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi
import org.greenrobot.eventbus.EventBus

/**
 * 类的介绍：修改公告
 */
class CircleNoticeActivity : BaseActivityNew() {

    /**
     * Set only from the "data" extra; both the save handler and the success branch dereference it
     * with !!, so saving needs that extra.
     */
    private var circle: CircleBean? = null

    private lateinit var viewModel: CircleViewModel2
    private lateinit var binding: CircleNoticeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CircleNoticeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initRootLayout(binding.llRoot)
        viewModel = CircleViewModel2()
        initObserver()
        initView()

        // Without the extra, onCreate stops here and both fields stay empty; a null title or
        // content inside the bean also gives an empty field.
        val serializable = intent.getSerializableExtra("data") ?: return
        this.circle = serializable as CircleBean

        binding.etTitle.setText(this.circle?.noticeTitle ?: "")
        binding.etContent.setText(this.circle?.noticeContent ?: "")

    }

    private fun initObserver() {
        with(viewModel) {
            noticeLiveData.observe(this@CircleNoticeActivity) {
                hideLoading()
                if (it.code == 0) {
                    // On code 0 the bean is changed in place and then sent in the event, so
                    // subscribers receive this same object carrying the new title and content.
                    circle!!.noticeTitle = binding.etTitle.text.toString().trim()
                    circle!!.noticeContent = binding.etContent.text.toString().trim()
                    EventBus.getDefault().post(CircleInfoChangeEvent(circle))

                    ToastUtils.showToast("公告更新成功")
                    finish()
                } else {
                    ToastUtils.showToast(it.msg)
                }

            }

        }
    }


    private fun initView() {
        binding.ivBack.setOnClickListener { finish() }
        binding.tvSave.setOnClickListener {
            val title = binding.etTitle.text.toString().trim()
            val content = binding.etContent.text.toString().trim()
            showLoading()
            EasyHttp
                .post(BaseNetWorkAllApi.APP_CIRCLE_NOTICE)
                .upJson(Gson().toJson(hashMapOf(
                    "groupId" to circle!!.id.toString(),
                    "userId" to UserInfoHelper.getUserInfo(this).data.id.toString(),
                    "noticeTitle" to title,
                    "noticeContent" to content
                )))
                .execute(CircleViewModel2.CircleNoticeCallBack(viewModel))

        }
    }

}
