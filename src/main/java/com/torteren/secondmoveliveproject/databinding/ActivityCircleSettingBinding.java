/*
 * Binds the views of the circle settings screen. inflate builds the layout tree, bind finds all 27
 * children by id, and the constructor keeps them as public final fields for callers to fill and
 * wire. The screen holds a header with back, title, modify and more actions, then cover, id, join
 * time and expiry texts, the owner's avatar and nick, and a member count. After those come a
 * column of option rows and a statistics block whose list is rvStatistics.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.torteren.secondmoveliveproject.R;

/** View binding of layout activity_circle_setting. */
public final class ActivityCircleSettingBinding {
    public final LinearLayout rootView;
    public final LinearLayout llRoot;
    /**
     * ivBack, ivModifyInfo, ivMore and ivReceiveTheme are TextViews despite the iv prefix, and
     * llMember, llOrder, llManager, llReceive, llShowNew and llSignIn are TextViews too.
     * Image-setting calls on them will not compile.
     */
    public final TextView ivBack;
    public final TextView tvTitle;
    public final TextView ivModifyInfo;
    public final TextView ivMore;
    public final ImageView ivCover;
    public final TextView tvCircleId;
    public final TextView tvAddTime;
    public final TextView tvExpiration;
    public final ImageView ivAvatar;
    public final TextView tvNick;
    public final TextView tvMemberCount;
    public final TextView llMember;
    /**
     * vOrder, vManager, vWx and vReceive are typed only as View. Each is declared beside its
     * matching row llOrder, llManager, llWx or llReceive, and only llWx is a LinearLayout, holding
     * tvWxSet.
     */
    public final View vOrder;
    public final TextView llOrder;
    public final View vManager;
    public final TextView llManager;
    public final View vWx;
    public final LinearLayout llWx;
    public final TextView tvWxSet;
    public final View vReceive;
    public final TextView llReceive;
    public final TextView ivReceiveTheme;
    public final TextView llShowNew;
    public final TextView llSignIn;
    public final LinearLayout llStatistics;
    public final RecyclerView rvStatistics;

    /**
     * Parameters arrive in id-alphabetical order as bind passes them. Many are TextViews or Views
     * of the same type, so a misplaced argument compiles and binds the wrong view.
     */
    public ActivityCircleSettingBinding(LinearLayout rootView, ImageView ivAvatar, TextView ivBack, ImageView ivCover, TextView ivModifyInfo, TextView ivMore, TextView ivReceiveTheme, TextView llManager, TextView llMember, TextView llOrder, TextView llReceive, TextView llShowNew, TextView llSignIn, LinearLayout llStatistics, LinearLayout llWx, RecyclerView rvStatistics, TextView tvAddTime, TextView tvCircleId, TextView tvExpiration, TextView tvMemberCount, TextView tvNick, TextView tvTitle, TextView tvWxSet, View vManager, View vOrder, View vReceive, View vWx) {
        this.rootView = rootView;
        // llRoot aliases the root view rather than a looked-up child.
        this.llRoot = rootView;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
        this.ivModifyInfo = ivModifyInfo;
        this.ivMore = ivMore;
        this.ivCover = ivCover;
        this.tvCircleId = tvCircleId;
        this.tvAddTime = tvAddTime;
        this.tvExpiration = tvExpiration;
        this.ivAvatar = ivAvatar;
        this.tvNick = tvNick;
        this.tvMemberCount = tvMemberCount;
        this.llMember = llMember;
        this.vOrder = vOrder;
        this.llOrder = llOrder;
        this.vManager = vManager;
        this.llManager = llManager;
        this.vWx = vWx;
        this.llWx = llWx;
        this.tvWxSet = tvWxSet;
        this.vReceive = vReceive;
        this.llReceive = llReceive;
        this.ivReceiveTheme = ivReceiveTheme;
        this.llShowNew = llShowNew;
        this.llSignIn = llSignIn;
        this.llStatistics = llStatistics;
        this.rvStatistics = rvStatistics;
    }

    public LinearLayout getRoot() { return rootView; }

    public static ActivityCircleSettingBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static ActivityCircleSettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // With attach false the inflater returns the layout root itself, which the LinearLayout
        // cast in bind needs. The view is added to parent only when attach is true.
        View v = inflater.inflate(R.layout.activity_circle_setting, parent, false);
        if (attach) parent.addView(v);
        return bind(v);
    }

    public static ActivityCircleSettingBinding bind(View v) {
        // A missing id leaves its field null. A layout root that is not a LinearLayout makes the
        // cast throw.
        return new ActivityCircleSettingBinding((LinearLayout) v, v.findViewById(R.id.iv_avatar), v.findViewById(R.id.iv_back), v.findViewById(R.id.iv_cover), v.findViewById(R.id.iv_modify_info), v.findViewById(R.id.iv_more), v.findViewById(R.id.iv_receive_theme), v.findViewById(R.id.ll_manager), v.findViewById(R.id.ll_member), v.findViewById(R.id.ll_order), v.findViewById(R.id.ll_receive), v.findViewById(R.id.ll_show_new), v.findViewById(R.id.ll_sign_in), v.findViewById(R.id.ll_statistics), v.findViewById(R.id.ll_wx), v.findViewById(R.id.rv_statistics), v.findViewById(R.id.tv_add_time), v.findViewById(R.id.tv_circle_id), v.findViewById(R.id.tv_expiration), v.findViewById(R.id.tv_member_count), v.findViewById(R.id.tv_nick), v.findViewById(R.id.tv_title), v.findViewById(R.id.tv_wx_set), v.findViewById(R.id.v_manager), v.findViewById(R.id.v_order), v.findViewById(R.id.v_receive), v.findViewById(R.id.v_wx));
    }
}
