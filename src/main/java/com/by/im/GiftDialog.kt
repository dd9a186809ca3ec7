/*
 * Builds a dialog where the user picks one gallery image and types text, then shares a web page
 * link with that text to a WeChat chat session. Constructing the object inflates the layout, shows
 * the dialog at once and wires the image and share click handlers. pickImage stores the chosen
 * file path in imagePath and displays it in ivImage. shareToWechat needs both that path and
 * non-blank text, and builds the thumbnail from whatever ivImage currently displays rather than
 * from the file. The dialog closes only after a share request has been sent.
 */
package com.by.im

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.PixelFormat
import android.view.View

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.torteren.secondmoveliveproject.databinding.GiftDialogBinding
import com.torteren.secondmoveliveproject.dialog.DialogUtils
import com.torteren.secondmoveliveproject.dialog.PermissionDialog
import com.torteren.secondmoveliveproject.utils.ImageLoader
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.utils.engine.PictureImageEngine
import com.torteren.secondmoveliveproject.utils.minepersonal.UserInfoHelper
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.yitian.ytapp.R

class GiftDialog(act: Activity) {
    var binding: GiftDialogBinding
    var dialog: AlertDialog
    private var activity: Activity
    /**
     * Empty until an image is picked; shareToWechat treats empty as no image chosen.
     */
    var imagePath = ""
    /**
     * Replaced with a fresh, newly registered handle on every share attempt.
     */
    private var wxApi: IWXAPI? = null

    init {
        activity = act
        binding = GiftDialogBinding.inflate(act.layoutInflater)
        // The dialog is already showing when the constructor returns, so callers need no separate
        // show call.
        dialog = DialogUtils.showDialog(act, binding.rootView, 45, true)
        binding.ivImage.setOnClickListener { pickImage(it) }
        binding.tvShare.setOnClickListener {
            shareToWechat(it)
        }

    }

    private fun shareToWechat(view: View) {
        // The text is trimmed first, so whitespace-only input fails the isNotBlank check and falls
        // through to the outer else toast.
        val text = binding.etContent.text.toString().trim()
        if (text.isNotBlank())
            if (imagePath.isNotEmpty()) {
                // The API handle is created and registered with the app id from resources before
                // each send.
                wxApi = WXAPIFactory.createWXAPI(activity, activity.getString(R.string.wx_app_id))
                wxApi?.registerApp(activity.getString(R.string.wx_app_id))

                val webpage = WXWebpageObject()
                // The shared link comes from UserInfoHelper; the typed text travels as the message
                // description.
                webpage.webpageUrl = UserInfoHelper.getShareUrl()
                val message = WXMediaMessage(webpage)
                message.title = ""
                message.description = text
                val thumb = BitmapFactory.decodeResource(activity.resources, R.mipmap.ic_launcher)
                val drawable = binding.ivImage.drawable
                // The bitmap matches the drawable's intrinsic size and uses ARGB_8888 only when
                // the drawable is not opaque; an opaque 1080x1080 image takes 2,332,800 bytes as
                // RGB_565 instead of 4,665,600.
                val bitmap = Bitmap.createBitmap(
                    drawable.intrinsicWidth,
                    drawable.intrinsicHeight,
                    if (drawable.opacity != PixelFormat.OPAQUE) Bitmap.Config.ARGB_8888 else Bitmap.Config.RGB_565
                )
                val canvas = Canvas(bitmap)
                // Bounds must be set or draw() would paint nothing, since a drawable's bounds
                // start out empty.
                drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                drawable.draw(canvas)
                message.setThumbImage(bitmap)

                //发送消息给微信
                val req = SendMessageToWX.Req()
                // The current time in milliseconds identifies this request.
                req.transaction = System.currentTimeMillis().toString() + ""
                req.message = message
                // WXSceneSession sends the link to a chat conversation.
                req.scene = SendMessageToWX.Req.WXSceneSession
                wxApi!!.sendReq(req)
                dialog.dismiss()
            } else ToastUtils.showToast("")
        else ToastUtils.showToast("")
    }

    /**
     * Both storage and camera must already be granted to open the gallery; otherwise an
     * explanation is shown and both are requested with code 10. The gallery does not reopen by
     * itself, so the user has to tap the image again after granting.
     */
    private fun pickImage(view: View) {
        if (ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            PictureSelector.create(activity)
                .openGallery(1)
                .setImageEngine(PictureImageEngine)
                .setMaxSelectNum(1)
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    // Cancelling keeps any previously chosen imagePath and image.
                    override fun onCancel() {}
                    override fun onResult(result: ArrayList<LocalMedia>) {
                        imagePath = result[0].realPath
                        // The image is shown in ivImage, where shareToWechat later reads it back
                        // for the thumbnail.
                        ImageLoader.loadRoundImage(imagePath, binding.ivImage, 15)
                    }
                })
        } else {
            val permissionDialog = PermissionDialog(activity)
            permissionDialog.setTitle("存储权限/相机权限使用说明")
                .setContent("理由：为了在使用软件的过程中对图片或视频进行保存/为了方便用户更换头像，发送动态，上传举报图片及聊天过程中发送图片使用")
            permissionDialog.dialog.show()
            permissionDialog.binding.tvConfirm.setOnClickListener {
                permissionDialog.dialog.dismiss()
                ActivityCompat.requestPermissions(
                    activity, arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                    ), 10
                )
            }
        }
    }
}
