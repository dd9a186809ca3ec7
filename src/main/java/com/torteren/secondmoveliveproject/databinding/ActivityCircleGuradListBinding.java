/*
 * Binds the views of the guard-ranking screen. inflate builds the layout tree, bind looks up each
 * child by id, and the constructor stores them as public final fields. Three podium slots (first,
 * second, third) each get an avatar, a nick and a score text. The remaining rows go to rv, and
 * llSelf groups a separate avatar, nick, score and ranking. ivBack and rlBuyVip are TextViews
 * despite their prefixes.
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

/** View binding of layout activity_circle_gurad_list. */
public final class ActivityCircleGuradListBinding {
    public final LinearLayout rootView;
    public final LinearLayout llRoot;
    public final TextView ivBack;
    public final ImageView ivAvatarFirst;
    public final TextView tvNickFirst;
    public final TextView tvIFirst;
    public final ImageView ivAvatarSecond;
    public final TextView tvNickSecond;
    public final TextView tvISecond;
    public final ImageView ivAvatarThird;
    public final TextView tvNickThird;
    public final TextView tvIThird;
    public final RecyclerView rv;
    public final LinearLayout llSelf;
    public final ImageView ivAvatar;
    public final TextView tvNick;
    public final TextView tvScore;
    public final TextView tvRanking;
    public final TextView rlBuyVip;

    /**
     * Parameters arrive in id-alphabetical order, which is the order bind passes them, not the
     * field order. Swapping two same-typed arguments such as tvNick and tvScore would still
     * compile and wire the wrong views.
     */
    public ActivityCircleGuradListBinding(LinearLayout rootView, ImageView ivAvatar, ImageView ivAvatarFirst, ImageView ivAvatarSecond, ImageView ivAvatarThird, TextView ivBack, LinearLayout llSelf, TextView rlBuyVip, RecyclerView rv, TextView tvIFirst, TextView tvISecond, TextView tvIThird, TextView tvNick, TextView tvNickFirst, TextView tvNickSecond, TextView tvNickThird, TextView tvRanking, TextView tvScore) {
        this.rootView = rootView;
        // llRoot is the root itself rather than a looked-up child, so both fields name the same
        // LinearLayout.
        this.llRoot = rootView;
        this.ivBack = ivBack;
        this.ivAvatarFirst = ivAvatarFirst;
        this.tvNickFirst = tvNickFirst;
        this.tvIFirst = tvIFirst;
        this.ivAvatarSecond = ivAvatarSecond;
        this.tvNickSecond = tvNickSecond;
        this.tvISecond = tvISecond;
        this.ivAvatarThird = ivAvatarThird;
        this.tvNickThird = tvNickThird;
        this.tvIThird = tvIThird;
        this.rv = rv;
        this.llSelf = llSelf;
        this.ivAvatar = ivAvatar;
        this.tvNick = tvNick;
        this.tvScore = tvScore;
        this.tvRanking = tvRanking;
        this.rlBuyVip = rlBuyVip;
    }

    public LinearLayout getRoot() { return rootView; }

    public static ActivityCircleGuradListBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static ActivityCircleGuradListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Inflating with attach false makes the inflater return the layout's own root, which bind
        // can cast to LinearLayout. The view is added to parent by hand only when attach is true.
        View v = inflater.inflate(R.layout.activity_circle_gurad_list, parent, false);
        if (attach) parent.addView(v);
        return bind(v);
    }

    public static ActivityCircleGuradListBinding bind(View v) {
        // Each findViewById yields null when its id is absent under v. The cast throws
        // ClassCastException when the layout root is not a LinearLayout.
        return new ActivityCircleGuradListBinding((LinearLayout) v, v.findViewById(R.id.iv_avatar), v.findViewById(R.id.iv_avatar_first), v.findViewById(R.id.iv_avatar_second), v.findViewById(R.id.iv_avatar_third), v.findViewById(R.id.iv_back), v.findViewById(R.id.ll_self), v.findViewById(R.id.rl_buy_vip), v.findViewById(R.id.rv), v.findViewById(R.id.tv_i_first), v.findViewById(R.id.tv_i_second), v.findViewById(R.id.tv_i_third), v.findViewById(R.id.tv_nick), v.findViewById(R.id.tv_nick_first), v.findViewById(R.id.tv_nick_second), v.findViewById(R.id.tv_nick_third), v.findViewById(R.id.tv_ranking), v.findViewById(R.id.tv_score));
    }
}
