/*
 * Holds the views of one dynamic-post item: the root LinearLayout, the header and picture images,
 * the counters and texts, and inVideo, the nested binding that carries the included video block's
 * own views. Every reference comes from the caller, and nothing is looked up or checked here.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;

/** View binding of layout item_zone_dynamic. */
public final class ItemZoneDynamicBinding {
    public final LinearLayout rootView;
    public final ImageFilterView civDyHeader, givPic1, rlHeaderLineBg;
    public final LayoutVideoBinding inVideo;
    public final ImageView ivBowseIcon, ivLikeIcon;
    public final LinearLayout llDashangLayout, llDianzan;
    public final TextView tvAge, tvAgeBoy, tvBrowseNum, tvDyContent, tvDyTime, tvLikeNum, tvName;

    /**
     * Arguments are positional and many share a type: rlHeaderLineBg comes after llDianzan here
     * although it is declared beside civDyHeader, and the seven TextViews run alphabetically, so a
     * call with two TextViews swapped still compiles and fills the wrong fields.
     */
    public ItemZoneDynamicBinding(LinearLayout rootView, ImageFilterView civDyHeader, ImageFilterView givPic1,
                                  LayoutVideoBinding inVideo, ImageView ivBowseIcon, ImageView ivLikeIcon,
                                  LinearLayout llDashangLayout, LinearLayout llDianzan, ImageFilterView rlHeaderLineBg,
                                  TextView tvAge, TextView tvAgeBoy, TextView tvBrowseNum, TextView tvDyContent,
                                  TextView tvDyTime, TextView tvLikeNum, TextView tvName) {
        this.rootView = rootView;
        this.civDyHeader = civDyHeader;
        this.givPic1 = givPic1;
        this.inVideo = inVideo;
        this.ivBowseIcon = ivBowseIcon;
        this.ivLikeIcon = ivLikeIcon;
        this.llDashangLayout = llDashangLayout;
        this.llDianzan = llDianzan;
        this.rlHeaderLineBg = rlHeaderLineBg;
        this.tvAge = tvAge;
        this.tvAgeBoy = tvAgeBoy;
        this.tvBrowseNum = tvBrowseNum;
        this.tvDyContent = tvDyContent;
        this.tvDyTime = tvDyTime;
        this.tvLikeNum = tvLikeNum;
        this.tvName = tvName;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
