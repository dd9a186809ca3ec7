/*
 * Reads VIP flags as strings, where only exactly "1" counts. The badge and name colour come from a
 * passed flag, and isAllowed reads the saved user.
 */
package com.torteren.secondmoveliveproject.utils;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.base.BaseAppLication;
import com.torteren.secondmoveliveproject.bean.MinePersonalBean;
import com.torteren.secondmoveliveproject.utils.minepersonal.UserInfoHelper;

/** VIP badge next to a user's name, and VIP styling of the name. */
public class VipIconUtils {
    public static void setVipIcon(String isVip, ImageView view) {
        // null, "0" or " 1" all count as not VIP and hide the badge.
        boolean vip = "1".equals(isVip);
        view.setVisibility(vip ? View.VISIBLE : View.GONE);
        if (vip) view.setImageResource(R.drawable.vip_logo);
    }

    /** A VIP ("1") name shows in the VIP colour, any other in the normal text colour. */
    public static void setVipStyle(String isVip, TextView name) {
        name.setTextColor("1".equals(isVip) ? Color.parseColor("#FF3B30") : Color.parseColor("#222222"));
    }

    /** VIP-only actions: true when the signed-in user is a VIP (isVip "1"). */
    public static boolean isAllowed() {
        // getUserInfo never returns null data, so only vipMap can be missing. With no saved user
        // this returns false.
        MinePersonalBean.VipMap vip = UserInfoHelper.getUserInfo(BaseAppLication.getAppContext()).data.vipMap;
        return vip != null && "1".equals(vip.isVip);
    }
}
