/*
 * Fills a gift card with the gift's picture, its name and its price followed by the diamond unit,
 * then sets the card as the content of a plain Dialog. Nothing is shown or wired here; callers
 * reach the send button through binding and show the card through dialog.
 */
package com.torteren.secondmoveliveproject.dialog

import android.app.Activity
import android.app.Dialog
import com.torteren.secondmoveliveproject.bean.IMGifsListDataBean
import com.torteren.secondmoveliveproject.databinding.DialogGiftBinding
import com.torteren.secondmoveliveproject.utils.ImageLoader2

/** Shows one gift (picture, name, price) with its send button; the caller handles the send. */
class GiftDialog(act: Activity, gift: IMGifsListDataBean.DataBean.GiftListBean) {
    val binding: DialogGiftBinding = DialogGiftBinding.inflate(act.layoutInflater)
    val dialog = Dialog(act)

    init {
        ImageLoader2.loadImage(act, gift.picture, binding.ivGift)
        binding.tvGiftName.text = gift.name
        binding.tvPrice.text = "${gift.price}钻石"
        dialog.setContentView(binding.root)
    }
}
