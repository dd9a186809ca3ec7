package com.torteren.secondmoveliveproject.utils;

import android.graphics.Color;
import android.widget.TextView;

/** VIP styling of a user's name. */
public class VipIconUtils {
    /** A VIP ("1") name shows in the VIP colour, any other in the normal text colour. */
    public static void setVipStyle(String isVip, TextView name) {
        name.setTextColor("1".equals(isVip) ? Color.parseColor("#FF3B30") : Color.parseColor("#222222"));
    }
}
