package com.torteren.secondmoveliveproject.utils;

import android.view.View;
import android.widget.ImageView;

import com.torteren.secondmoveliveproject.R;

/** VIP badge next to a user's name. */
public class VipIconUtils {
    public static void setVipIcon(String isVip, ImageView view) {
        boolean vip = "1".equals(isVip);
        view.setVisibility(vip ? View.VISIBLE : View.GONE);
        if (vip) view.setImageResource(R.drawable.vip_logo);
    }
}
