package com.torteren.secondmoveliveproject.utils;

import android.view.View;
import android.widget.ImageView;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.base.BaseAppLication;
import com.torteren.secondmoveliveproject.bean.MinePersonalBean;
import com.torteren.secondmoveliveproject.utils.minepersonal.UserInfoHelper;

/** VIP badge next to a user's name. */
public class VipIconUtils {
    public static void setVipIcon(String isVip, ImageView view) {
        boolean vip = "1".equals(isVip);
        view.setVisibility(vip ? View.VISIBLE : View.GONE);
        if (vip) view.setImageResource(R.drawable.vip_logo);
    }

    /** VIP-only actions: true when the signed-in user is a VIP (isVip "1"). */
    public static boolean isAllowed() {
        MinePersonalBean.VipMap vip = UserInfoHelper.getUserInfo(BaseAppLication.getAppContext()).data.vipMap;
        return vip != null && "1".equals(vip.isVip);
    }
}
