/*
 * Binds a feed of posts into a RecyclerView, one row per DataBean in dataList, filling the author,
 * avatar, sex icon, time, text, counters, frame, medal and like state. Each row's pictures go into
 * a nested grid backed by a new BaseRecyclerAdapter on every bind. Tapping a picture, the message
 * or the comment area opens DynamicDetailsActivity with the post id as the "dongtaiId" string
 * extra. Tapping the like area hands the row position to likeListener.
 */
package com.torteren.secondmoveliveproject.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.DynamicDetailsActivity;
import com.torteren.secondmoveliveproject.base.BaseRecyclerAdapter;
import com.torteren.secondmoveliveproject.base.BaseViewHolder;
import com.torteren.secondmoveliveproject.bean.DyNamicListDataBean;
import com.torteren.secondmoveliveproject.utils.ImageLoader;
import com.torteren.secondmoveliveproject.utils.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

public final class DynamicAdapter extends RecyclerView.Adapter {
    /**
     * Callers change this list directly. Nothing in this adapter calls notify, so the caller must
     * do so after any change.
     */
    public List<DyNamicListDataBean.DataBean> dataList = new ArrayList<>();
    public OnLikeClickListener likeListener;
    Context context;

    public DynamicAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type means RecyclerView pools holders per type, so a
        // holder is only ever reused for the same position and nested grids are not shared between
        // posts.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recy_hotitem_dongtai, parent, false);
        return new DynamicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        DynamicViewHolder viewHolder = (DynamicViewHolder) holder;
        // The "" + prefix turns numbers into text; a null value would display as the word null.
        viewHolder.nickname.setText("" + dataList.get(position).getNick());
        // getImageList must be non-null. Its size decides whether the grid is hidden and how many
        // columns it gets.
        int listSize = dataList.get(position).getImageList().size();//获取图片数量
        ImageLoader.INSTANCE.loadAvatar(dataList.get(position).getPic(), viewHolder.headImage);
        viewHolder.sex_image.setVisibility(View.VISIBLE);
        // Sex code 1 picks the male icon and 2 the female icon. Any other value shows the default
        // icon.
        if (dataList.get(position).getSex() == 1) {
            viewHolder.sex_image.setImageResource(R.drawable.man_icon);
        } else if (dataList.get(position).getSex() == 2) {
            viewHolder.sex_image.setImageResource(R.drawable.girl_icon);
        } else {
            viewHolder.sex_image.setImageResource(R.drawable.sex_icon_moren);
        }
        viewHolder.createTime.setText("" + dataList.get(position).getFabuTime());
        viewHolder.message.setText("" + dataList.get(position).getMessage());
        viewHolder.likeNum.setText("" + dataList.get(position).getGivenum());
        viewHolder.tv_pinglunNum.setText("" + dataList.get(position).getCommentnum());
        viewHolder.shareNum.setText("" + dataList.get(position).getZhuanfa());
        //判断是否添加了头框
        if (dataList.get(position).getToushi() != null) {
            if (!dataList.get(position).getToushi().equals("")) {
                ImageLoader2.loadBadge(context, "" + dataList.get(position).getToushi(), viewHolder.iv_headFram);
            }
        }
        //判断是否有勋章
        if (dataList.get(position).getMedal() != null) {
            if (!dataList.get(position).getMedal().equals("")) {
                ImageLoader2.loadBadge(context, "" + dataList.get(position).getMedal(), viewHolder.iv_GuiZU_image);
            }
        }
        // A dzstate of 1 shows the red like icon; any other value shows the grey one.
        if (dataList.get(position).getDzstate() == 1) {//判断是否点赞
            viewHolder.likeIcon.setImageResource(R.drawable.guanzhu_icon_red);
        } else {
            viewHolder.likeIcon.setImageResource(R.drawable.guanzhu_icon_huise);
        }

        if (listSize == 0) {
            viewHolder.imageRecycler.setVisibility(View.GONE);
        } else {
            viewHolder.imageRecycler.setVisibility(View.VISIBLE);
            // One or two pictures give a 2-column grid; three or more give 3 columns, for example
            // 4 pictures fill two rows of a 3-column grid.
            if (listSize >= 3) {//3列 listSize 三张以上
                viewHolder.imageRecycler.setLayoutManager(new GridLayoutManager(context, 3));
            } else {//两列 listSize 两张以内
                viewHolder.imageRecycler.setLayoutManager(new GridLayoutManager(context, 2));
            }
            // The inner onBind reads pictures from dataList through the outer position captured at
            // bind time, not from the list handed to BaseRecyclerAdapter.
            viewHolder.imageRecycler.setAdapter(new BaseRecyclerAdapter(context, dataList.get(position).getImageList()) {
                @Override
                public final void onBind(BaseViewHolder holder, int imagePosition) {
                    ImageFilterView imageView = (ImageFilterView) holder.getView(R.id.circle_image);
                    ImageLoader2.loadImage(DynamicAdapter.this.context, DynamicAdapter.this.dataList.get(position).getImageList().get(imagePosition), imageView);
                    holder.getView(R.id.circle_image).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A picture tap opens the same detail screen as the text and comment
                            // taps, keyed by the post id as a string.
                            DynamicAdapter.this.context.startActivity(new Intent(DynamicAdapter.this.context, DynamicDetailsActivity.class).putExtra("dongtaiId", DynamicAdapter.this.dataList.get(position).getId() + ""));
                        }
                    });

                }

                @Override
                public final int getLayoutId(int viewType) {
                    return R.layout.image_look_show_item;
                }
            });
        }
        //分享
        viewHolder.shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        //动态的文字部分点击
        viewHolder.message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, DynamicDetailsActivity.class).putExtra("dongtaiId", dataList.get(position).getId() + ""));
            }
        });
        //评论
        viewHolder.commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, DynamicDetailsActivity.class).putExtra("dongtaiId", dataList.get(position).getId() + ""));
            }
        });
        //点赞
        viewHolder.likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time is passed on. The listener is expected to
                // update dataList and notify the adapter.
                likeListener.onLikeClick(position);
            }
        });
    }

    public final class DynamicViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout headLayout;
        ImageFilterView headImage;
        TextView nickname;
        TextView likeNum;
        TextView shareNum;
        TextView message;
        TextView createTime;
        TextView tv_pinglunNum;
        LinearLayout shareLayout;
        LinearLayout likeLayout;
        ImageView likeIcon;
        ImageView sex_image;
        ImageView iv_headFram;
        ImageView iv_GuiZU_image;
        LinearLayout commentLayout;
        RecyclerView imageRecycler;

        /**
         * Views are looked up once per holder. With one view type per position, this runs once for
         * each position that gets displayed.
         */
        public DynamicViewHolder(View itemView) {
            super(itemView);
            /*分享*/
            shareLayout = itemView.findViewById(R.id.ll_shareFX);
            /*头框*/
            iv_headFram = itemView.findViewById(R.id.iv_headFram);
            iv_GuiZU_image = itemView.findViewById(R.id.iv_GuiZU_image);
            /*点赞*/
            likeLayout = itemView.findViewById(R.id.ll_dianZan);
            likeIcon = itemView.findViewById(R.id.iv_isDianZan);
            /*转发数量*/
            shareNum = itemView.findViewById(R.id.tv_shareNum);
            /*评论数量*/
            tv_pinglunNum = itemView.findViewById(R.id.tv_pinglunNum);
            /*点赞数量*/
            likeNum = itemView.findViewById(R.id.tv_dianZan);
            /*评论*/
            commentLayout = itemView.findViewById(R.id.ll_pinglun);
            headLayout = itemView.findViewById(R.id.linyout_hread);
            headImage = itemView.findViewById(R.id.image_heard);
            nickname = itemView.findViewById(R.id.nickname);
            message = itemView.findViewById(R.id.message_item);
            imageRecycler = itemView.findViewById(R.id.recyc_image_view);
            sex_image = itemView.findViewById(R.id.sex_image);
            createTime = itemView.findViewById(R.id.creationtime);
        }
    }

    public interface OnLikeClickListener {
        void onLikeClick(int position);
    }
}
