/*
 * Shows a dialog where the user takes a photo with the camera and writes a message, then publishes
 * both as a zone post about targetId. Tapping the image goes through onImageClick and selectImage,
 * which open the camera and store the result in imagePath. Submitting checks VIP status, text and
 * image, shows the activity's loading indicator and initializes LibHttpSdk. It then compresses the
 * photo with Luban, uploads it and posts the returned URL with the message to the server.
 * hideLoading is called on SDK init failure, upload failure and both outcomes of the final post,
 * and the dialog closes only when the server answers with code 0.
 */
package com.by.im

import android.Manifest
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.http.lib.sdk.upload.LibHttpSdk
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.torteren.secondmoveliveproject.activity.zone.ZbSMZoneActivity
import com.torteren.secondmoveliveproject.databinding.ZoneSignDialogBinding
import com.torteren.secondmoveliveproject.dialog.DialogUtils
import com.torteren.secondmoveliveproject.dialog.PermissionDialog
import com.torteren.secondmoveliveproject.utils.ImageLoader
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.utils.VipIconUtils
import com.torteren.secondmoveliveproject.utils.callback.BaseInitCallback
import com.torteren.secondmoveliveproject.utils.minepersonal.UserInfoHelper
import com.tencent.RxRetrofitHttp.EasyHttp
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack
import com.tencent.RxRetrofitHttp.exception.ApiException
import com.tencent.RxRetrofitHttp.model.HttpParams
import com.yanzhenjie.permission.AndPermission

import org.json.JSONException
import org.json.JSONObject

import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

import java.io.File

class ZoneSignDialog(act: ZbSMZoneActivity, targetId: String) {
    private var binding: ZoneSignDialogBinding
    var dialog: AlertDialog
    private var activity: ZbSMZoneActivity
    /**
     * Sent to the server as otherId.
     */
    private var targetId: String
    var imagePath = ""

    init {
        activity = act
        this.targetId = targetId
        binding = ZoneSignDialogBinding.inflate(act.layoutInflater)
        dialog = DialogUtils.showSimpleDialog(act, binding.rootView, false)


        binding.tvCancel.setOnClickListener {
            onCancel(it)
        }
        binding.ivImage.setOnClickListener {
            onImageClick(it)
        }
        binding.tvOk.setOnClickListener {
            onSubmitClick(it)
        }
        binding.etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            // Counts characters after trimming both ends and shows the count against 200; this
            // watcher only reports the count and does not limit input.
            override fun afterTextChanged(s: Editable) {
                //去除首尾空白字符后统计字数
                val str = s.toString()
                val vLen = str.length
                var st = 0
                var end = vLen - 1
                var head = true
                // Any character at or below 0x20 (space and control characters) is skipped. The
                // scan moves forward from the head until the first visible character, then
                // backward from the tail. For "  ab " st moves 0 to 2, end moves 4 to 3, and the
                // trimmed text "ab" shows "2/200".
                while (st <= end) {
                    val value = if (head) str[st] else str[end]
                    if (value.toInt() <= 0x20) {
                        if (head) st++ else end--
                    } else {
                        if (head) head = false else break
                    }
                }
                // When the input is empty or all whitespace, st passes end and this yields an
                // empty string, giving "0/200".
                val trimmed = str.subSequence(st, end + 1).toString()
                if (trimmed.isNotEmpty()) {
                    // The toast fires only when the trimmed length is exactly 200.
                    if (trimmed.length == 200) {
                        ToastUtils.showToast("")
                    }
                    binding.tvTotal.setText(trimmed.length.toString() + "/" + 200)
                } else {
                    binding.tvTotal.setText("0/" + 200)
                }
            }
        })
    }

    private fun onCancel(view: View) {
        dialog.dismiss()
    }

    /**
     * Checks run in order: VIP status (a silent return), then text, then image. The text check
     * uses the untrimmed text, so whitespace-only content passes it.
     */
    private fun onSubmitClick(view: View) {
        if (!VipIconUtils.isAllowed())
            return
        if (TextUtils.isEmpty(binding.etContent.text.toString())) {
            ToastUtils.showToast("请填写发布内容")
            return
        }
        if (!TextUtils.isEmpty(imagePath)) {
            // Loading is shown before the asynchronous work starts, so each later completion path
            // has to hide it.
            activity.showLoading("")
            LibHttpSdk.getInstanse()
            LibHttpSdk.init(object : BaseInitCallback() {
                override fun initSucess() {
                    super.initSucess()
                    // The path is captured once, so the compression-failure fallback uploads the
                    // same file that was compressed.
                    val path = imagePath
                    //压缩后上传，压缩失败则上传原图
                    Luban.with(activity).load(File(path))
                        .ignoreBy(200)
                        .setCompressListener(object : OnCompressListener {
                            override fun onStart() {
                                Log.e("", "")
                            }

                            override fun onSuccess(index: Int, file: File) {
                                Log.e(
                                    "",
                                    "压缩成功，压缩后图片位置:" + file.path + "压缩后图片大小:" + (file.length() / 1024) + ""
                                )
                                // The compressed file is uploaded; the log shows its size in KB
                                // using integer division by 1024.
                                uploadImage(file.absolutePath)
                            }

                            override fun onError(index: Int, e: Throwable) {
                                Log.e("", "压缩失败,原图上传")
                                // If compression fails, the original photo is uploaded instead, so
                                // a compression error never stops the post.
                                uploadImage(path)
                            }
                        }).launch()
                }

                override fun initFail() {
                    super.initFail()
                    activity.hideLoading()
                }
            })
            return
        }
        ToastUtils.showToast("")

    }

    /**
     * Only the camera permission is checked here. If it is missing, confirming the explanation
     * dialog calls selectImage directly, and selectImage itself requests only storage through
     * AndPermission.
     */
    private fun onImageClick(view: View) {
        if (ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            selectImage()
        } else {
            val permissionDialog = PermissionDialog(activity)
            permissionDialog.setTitle("相机权限使用说明").setContent(
                "理由：开启相机权限，拍照用于打卡签到"
            )
            permissionDialog.dialog.show()
            permissionDialog.binding.tvConfirm.setOnClickListener {
                permissionDialog.dialog.dismiss()
                selectImage()
            }
        }
    }

    //选择照片
    private fun selectImage() {
        // The camera opens only after WRITE_EXTERNAL_STORAGE is granted.
        AndPermission.with(activity)
            .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .onGranted(object : com.yanzhenjie.permission.Action<List<String?>?> {
                override fun onAction(permissions: List<String?>?) {
                    PictureSelector
                        .create(activity as AppCompatActivity)
                        .openCamera(1)
                        .forResult(object : OnResultCallbackListener<LocalMedia> {
                            override fun onCancel() {}
                    override fun onResult(result: ArrayList<LocalMedia>) {
                                // Only the first captured item is used; its real path becomes the
                                // image that gets submitted.
                                imagePath = result[0].realPath
                                ImageLoader.loadImage(imagePath, binding.ivImage)
                            }
                        })
                }
            })
            .onDenied(object : com.yanzhenjie.permission.Action<List<String?>?> {
                override fun onAction(deniedPermissions: List<String?>?) {
                    // Only a permanently denied permission leads to the settings screen; an
                    // ordinary denial does nothing.
                    if (AndPermission.hasAlwaysDeniedPermission(activity, deniedPermissions)) { //弹框提示用户前往设置权限
                        AndPermission.permissionSetting(activity).execute()
                    }
                }
            })
            .start()
    }

    /**
     * Uploads the file under the "image/" prefix and, on success, posts the resulting URL as the
     * post's image.
     */
    private fun uploadImage(path: String) {
        LibHttpSdk.getInstanse().uploadFile("image/", path, object : LibHttpSdk.UploadCallback {
            override fun progress(progress: Int) {
                println("-----> $progress")
            }

            override fun success(url: String) {
                println("-----> $url")

                val params = HttpParams()
                // The message is sent untrimmed, unlike the count shown by the text watcher.
                params.put("message", binding.etContent.text.toString())
                params.put("image", url)
                params.put("otherId", targetId)
                // The user id is read from the stored user info when the upload succeeds.
                params.put("userId", "" + UserInfoHelper.getUserInfo(activity).data.id)
                EasyHttp.post(BaseNetWorkAllApi.APP_ZONE_DYNAMIC_RELEASE).params(params).accessToken(
                    true
                ).timeStamp(true).execute(object : SimpleCallBack<String>() {
                    // Loading is hidden before parsing, so it is cleared even if the JSON is
                    // malformed.
                    override fun onSuccess(response: String) {
                        activity.hideLoading()
                        try {
                            val jsonObject = JSONObject(response)
                            // Code 0 closes the dialog; the server's msg is shown in either case.
                            if (jsonObject.getInt("code") == 0) {
                                ToastUtils.showToast("")
                                dialog.dismiss()
                            }
                            ToastUtils.showToast(jsonObject.getString("msg"))
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }

                    override fun onError(e: ApiException) {
                        activity.hideLoading()
                        ToastUtils.showToast(e.message)
                    }
                })

            }

            // After an upload failure, loading is hidden and the dialog stays open for another
            // attempt.
            override fun failure() {
                println("-----> failure")
                activity.hideLoading()
                ToastUtils.showToast("")
            }
        })
    }
}
