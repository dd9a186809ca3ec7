/*
 * Lists zone dynamic posts. Each row is inflated from item_zone_dynamic and wired by hand into an
 * ItemZoneDynamicBinding, and the wiring throws with the resource name of the first required child
 * it cannot find. Binding fills avatar, name and time, picks one of two age views by sex, shows
 * the message only when it is non-empty and a single picture only when image is set, and hides the
 * video view in every row. Tapping the picture opens ImageViewerBuilder on that post's image, and
 * tapping the like area calls the optional actionListener.
 */
package com.torteren.secondmoveliveproject.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.bean.ZoneDynamicBean;
import com.torteren.secondmoveliveproject.databinding.ItemZoneDynamicBinding;
import com.torteren.secondmoveliveproject.databinding.LayoutVideoBinding;
import com.torteren.secondmoveliveproject.lookimage.ImageViewerBuilder;
import com.torteren.secondmoveliveproject.lookimage.bean.ImageViewInfo;
import com.torteren.secondmoveliveproject.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public final class ZoneDynamicAdapter extends RecyclerView.Adapter<ZoneDynamicAdapter.DynamicViewHolder> {
    /**
     * Overwritten on each bind, so after binding it holds whichever row was bound last; click
     * handlers therefore capture their own copy.
     */
    ZoneDynamicBean currentItem;

    public ZoneDynamicAdapter(Context context, ArrayList<ZoneDynamicBean> data) {
        super();
        this.list = data;
        this.mContext = context;
    }
    /**
     * Optional, and like taps do nothing while it is null. onItemAction takes no arguments, so
     * this call does not tell the listener which row was tapped.
     */
    public ZoneDynamicAdapter.OnItemActionListener actionListener;

    public interface OnItemActionListener {
        void onItemAction();
    }
    /**
     * Cast to Activity when the image viewer opens, so picture taps work only when this is an
     * Activity.
     */
    Context mContext;

    /**
     * The same list object the caller passed in; getItemCount and binding read it directly, so it
     * must not be null.
     */
    private ArrayList<ZoneDynamicBean> list;

    static final class DynamicViewHolder extends RecyclerView.ViewHolder {
        ItemZoneDynamicBinding binding;

        public DynamicViewHolder(ItemZoneDynamicBinding binding) {
            super(binding.rootView);
            this.binding = binding;
        }
    }

    @Override
    public ZoneDynamicAdapter.DynamicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_zone_dynamic, parent, false);
        // Looks up every child view of the item; a missing one fails with its resource name
        int missingId;
        // Each break bind skips the return and lands on the throw after the block, with missingId
        // still holding the id that was not found.
        bind:
        {
            missingId = R.id.civ_dy_header;
            ImageFilterView civDyHeader = view.findViewById(missingId);
            if (civDyHeader == null) {
                break bind;
            }
            missingId = R.id.giv_pic1;
            ImageFilterView givPic1 = view.findViewById(missingId);
            if (givPic1 == null) {
                break bind;
            }
            missingId = R.id.in_video;
            View inVideoView = view.findViewById(missingId);
            if (inVideoView == null) {
                break bind;
            }
            ConstraintLayout inVideoLayout = (ConstraintLayout) inVideoView;
            // Looked up inside in_video rather than the row, and a failure throws right here with
            // its own id instead of going through missingId.
            ImageFilterView givVideoPic = inVideoView.findViewById(R.id.giv_video_pic);
            if (givVideoPic == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(inVideoView.getResources().getResourceName(R.id.giv_video_pic)));
            }
            LayoutVideoBinding inVideo = new LayoutVideoBinding(inVideoLayout, inVideoLayout, givVideoPic);
            missingId = R.id.iv_bowse_icon;
            ImageView ivBowseIcon = view.findViewById(missingId);
            if (ivBowseIcon == null) {
                break bind;
            }
            missingId = R.id.iv_like_icon;
            ImageView ivLikeIcon = view.findViewById(missingId);
            if (ivLikeIcon == null) {
                break bind;
            }
            missingId = R.id.ll_dashang_layout;
            LinearLayout llDashangLayout = view.findViewById(missingId);
            if (llDashangLayout == null) {
                break bind;
            }
            missingId = R.id.ll_dianzan;
            LinearLayout llDianzan = view.findViewById(missingId);
            if (llDianzan == null) {
                break bind;
            }
            missingId = R.id.rl_header_line_bg;
            ImageFilterView rlHeaderLineBg = view.findViewById(missingId);
            if (rlHeaderLineBg == null) {
                break bind;
            }
            missingId = R.id.tv_age;
            TextView tvAge = view.findViewById(missingId);
            if (tvAge == null) {
                break bind;
            }
            missingId = R.id.tv_age_boy;
            TextView tvAgeBoy = view.findViewById(missingId);
            if (tvAgeBoy == null) {
                break bind;
            }
            missingId = R.id.tv_browse_num;
            TextView tvBrowseNum = view.findViewById(missingId);
            if (tvBrowseNum == null) {
                break bind;
            }
            missingId = R.id.tv_dy_content;
            TextView tvDyContent = view.findViewById(missingId);
            if (tvDyContent == null) {
                break bind;
            }
            missingId = R.id.tv_dy_time;
            TextView tvDyTime = view.findViewById(missingId);
            if (tvDyTime == null) {
                break bind;
            }
            missingId = R.id.tv_like_num;
            TextView tvLikeNum = view.findViewById(missingId);
            if (tvLikeNum == null) {
                break bind;
            }
            // tv_name comes from com.yitian.ytapp.R, not this module's R, so the lookup succeeds
            // only if that is the id used in item_zone_dynamic.
            missingId = com.yitian.ytapp.R.id.tv_name;
            TextView tvName = view.findViewById(missingId);
            if (tvName == null) {
                break bind;
            }
            // The row root is cast to LinearLayout, so item_zone_dynamic must have a LinearLayout
            // at its root.
            return new ZoneDynamicAdapter.DynamicViewHolder(new ItemZoneDynamicBinding((LinearLayout) view,
                    civDyHeader, givPic1, inVideo, ivBowseIcon, ivLikeIcon, llDashangLayout, llDianzan,
                    rlHeaderLineBg, tvAge, tvAgeBoy, tvBrowseNum, tvDyContent, tvDyTime, tvLikeNum, tvName));
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public void onBindViewHolder(ZoneDynamicAdapter.DynamicViewHolder holder, int position) {
        currentItem = list.get(position);
        // The video view is hidden here and again below, so no row ever shows it.
        holder.binding.inVideo.videoView.setVisibility(View.GONE);

        ImageLoader.load(list.get(position).pic, holder.binding.civDyHeader);

        // sex 1 shows tvAgeBoy, and any other value, 0 included, shows tvAge; both branches set
        // both views so a recycled row cannot show both.
        if (list.get(position).sex == 1) {
            holder.binding.tvAgeBoy.setVisibility(View.VISIBLE);
            holder.binding.tvAge.setVisibility(View.GONE);
        } else {
            holder.binding.tvAgeBoy.setVisibility(View.GONE);
            holder.binding.tvAge.setVisibility(View.VISIBLE);
        }
        // A null or empty message hides the text view; text is set only when it is shown.
        if (TextUtils.isEmpty(list.get(position).message)) {
            holder.binding.tvDyContent.setVisibility(View.GONE);
        } else {
            holder.binding.tvDyContent.setVisibility(View.VISIBLE);
            holder.binding.tvDyContent.setText(currentItem.message);

        }
        holder.binding.tvName.setText(currentItem.nick);
        holder.binding.tvDyTime.setText(currentItem.fabuTime);

        // Only the single image field is shown; a null or empty value hides the picture view.
        if (!TextUtils.isEmpty(currentItem.image)) {
            holder.binding.givPic1.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(currentItem.image,holder.binding.givPic1);
        } else {
            holder.binding.givPic1.setVisibility(View.GONE);
        }
        // Final copy captured for the click; reading currentItem when the tap happens would give
        // the last row bound, not this one.
        final ZoneDynamicBean clickedItem = currentItem;
        holder.binding.givPic1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts at position 0 with a number indicator. buildMedia returns at most one
                // image, and the picture is visible only when image is non-empty, so a tap opens a
                // one-image list.
                ImageViewerBuilder.from((Activity) mContext).setImageList(buildMedia(clickedItem)).useDefaultStyle().useDefaultBehavior().setPosition(0).setIndicatorType(ImageViewerBuilder.IndicatorType.Number).start();
            }
        });

        holder.binding.llDianzan.setOnClickListener((view) -> {
            if (actionListener != null) {
                actionListener.onItemAction();
            }
        });
        holder.binding.inVideo.videoView.setVisibility(View.GONE);
        holder.binding.llDashangLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Returns one ImageViewInfo holding item.image, or an empty list when image is null or empty.
     */
    private List<ImageViewInfo> buildMedia(ZoneDynamicBean item) {
        List<ImageViewInfo> imageList = new ArrayList<>();
        if (!TextUtils.isEmpty(item.image)) {
            ImageViewInfo info = new ImageViewInfo();
            info.url = item.image;
            imageList.add(info);
        }
        return imageList;
    }


}
