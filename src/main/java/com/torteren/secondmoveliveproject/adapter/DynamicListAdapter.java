/*
 * Binds a list of feed posts to rows of a RecyclerView. Each row shows the poster's avatar,
 * nickname, gender icon and colored category tag, the post text and counts, an optional frame and
 * medal image, and a nested grid of the post's images. Taps open the detail screen, the poster's
 * profile or a chat. The heart button posts a request, and when the server answers with code 0,
 * every post by that user is marked and the whole list is redrawn. Callers fill dataList, notify
 * the adapter and set itemListener, which receives like and more taps by position.
 */
package com.torteren.secondmoveliveproject.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.DynamicDetailsActivity;
import com.torteren.secondmoveliveproject.activity.PersonalDetailsActivity;
import com.torteren.secondmoveliveproject.TXKit.chat.ChatActivity;
import com.torteren.secondmoveliveproject.base.BaseRecyclerAdapter;
import com.torteren.secondmoveliveproject.base.BaseViewHolder;
import com.torteren.secondmoveliveproject.bean.DyNamicListDataBean;
import com.torteren.secondmoveliveproject.utils.ImageLoader;
import com.torteren.secondmoveliveproject.utils.ImageLoader2;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.shardpreferences.SharedPreferencesUtils;
import com.tencent.qcloudnew.tim.uikit.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class DynamicListAdapter extends RecyclerView.Adapter {
    /**
     * Called on like and more taps without a null check, so it must be assigned before rows become
     * tappable.
     */
    public OnDynamicActionListener itemListener;
    /**
     * Public and mutable: callers put posts here and then notify the adapter. Every binding and
     * every click handler reads from it by index.
     */
    public List<DyNamicListDataBean.DataBean> dataList = new ArrayList<>();
    /**
     * Used for inflating rows, loading images, resolving colors and starting activities, so it has
     * to stay usable for as long as the list is shown.
     */
    Context context;


    /**
     * Each bind reattaches every listener, and each listener closes over this position. A tap that
     * comes after the list changes but before a rebind reads whatever post now sits at that index.
     */
    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        DynamicViewHolder holder = (DynamicViewHolder) viewHolder;

        // String concatenation turns a null nickname into the text "null" instead of throwing. The
        // other "" + fields below behave the same way.
        holder.nickname.setText("" + dataList.get(position).getNick());
        // getImageList() must not be null. This count decides whether the image grid is hidden and
        // how many columns it gets.
        int size = dataList.get(position).getImageList().size();

        ImageLoader.INSTANCE.loadAvatar(dataList.get(position).getPic(), holder.imageHeard);
        // Visibility is reset before the checks because holders are recycled. Sex 1 and 2 pick an
        // icon, and any other value hides the icon.
        holder.sex_image.setVisibility(View.VISIBLE);
        if (dataList.get(position).getSex() == 1) {
            holder.sex_image.setImageResource(R.drawable.man_icon);
        } else if (dataList.get(position).getSex() == 2) {
            holder.sex_image.setImageResource(R.drawable.girl_icon);
        } else {
            holder.sex_image.setVisibility(View.GONE);
        }

        // This text is replaced below when the category is non-empty, and it is hidden with its
        // layout when the category is empty.
        holder.tvType.setText("" + dataList.get(position).definition);

        LinearLayout llRecommend = holder.llRecommend;
        ImageView ivRecommend = holder.ivRecommend;
        TextView tvType = holder.tvType;
        String definition = dataList.get(position).definition;

        // isEmpty is true for both null and "", so the switch below never receives null. A switch
        // on a null String would throw.
        if (TextUtils.isEmpty(definition)) {
            llRecommend.setVisibility(View.GONE);
        } else {
            tvType.setText(definition);
            llRecommend.setVisibility(View.VISIBLE);
            switch (definition) {
                case "小众搭子":
                    ivRecommend.setImageResource(R.drawable.ic_tag1);
                    llRecommend.setBackgroundResource(R.drawable.dynamic_shape_text_tag_bg);
                    tvType.setTextColor(context.getResources().getColor(R.color.tag_1));
                    break;
                case "玩搭子":
                    ivRecommend.setImageResource(R.drawable.ic_tag2);
                    llRecommend.setBackgroundResource(R.drawable.dynamic_shape_text_tag_bg2);
                    tvType.setTextColor(context.getResources().getColor(R.color.tag_2));
                    break;
                case "饭搭子":
                    ivRecommend.setImageResource(R.drawable.ic_tag3);
                    llRecommend.setBackgroundResource(R.drawable.dynamic_shape_text_tag_bg3);
                    tvType.setTextColor(context.getResources().getColor(R.color.tag_3));
                    break;
                case "聊搭子":
                    ivRecommend.setImageResource(R.drawable.ic_tag4);
                    llRecommend.setBackgroundResource(R.drawable.dynamic_shape_text_tag_bg4);
                    tvType.setTextColor(context.getResources().getColor(R.color.tag_4));
                    break;
                // Any category text not listed above falls back to the first tag's icon,
                // background and color.
                default:
                    ivRecommend.setImageResource(R.drawable.ic_tag1);
                    llRecommend.setBackgroundResource(R.drawable.dynamic_shape_text_tag_bg);
                    tvType.setTextColor(context.getResources().getColor(R.color.tag_1));
                    break;
            }
        }
        holder.creationTime.setText("" + dataList.get(position).getFabuTime());
        holder.messageItem.setText("" + dataList.get(position).getMessage());
        holder.tvLikeNum.setText("" + dataList.get(position).getGivenum());
        holder.tv_pinglunNum.setText("" + dataList.get(position).getCommentnum());
        holder.tvShareNum.setText("" + dataList.get(position).getZhuanfa());
        // Null or empty hides the frame, otherwise it is loaded. Both branches set visibility so a
        // recycled holder does not keep the previous post's frame.
        if (dataList.get(position).getToushi() == null || dataList.get(position).getToushi().equals("")) {
            holder.iv_headFram.setVisibility(View.GONE);
        } else {
            holder.iv_headFram.setVisibility(View.VISIBLE);
            ImageLoader2.loadIcon(context, "" + dataList.get(position).getToushi(), holder.iv_headFram);
        }
        // Same rule as the frame: the medal image is shown only for a non-empty value.
        if (dataList.get(position).getMedal() == null || dataList.get(position).getMedal().equals("")) {
            holder.iv_GuiZU_image.setVisibility(View.GONE);
        } else {
            holder.iv_GuiZU_image.setVisibility(View.VISIBLE);
            ImageLoader2.loadIcon(context, "" + dataList.get(position).getMedal(), holder.iv_GuiZU_image);
        }
        // Only the icon reflects the like state. The count text comes straight from the data and
        // is not touched here.
        if (dataList.get(position).getDzstate() == 1) {
            //点赞红色
            holder.ivLike.setImageResource(R.drawable.guanzhu_icon_red);
        } else {
            holder.ivLike.setImageResource(R.drawable.guanzhu_icon_huise);
        }
        // Reloaded on every bind, so the animation restarts whenever the row is rebound.
        Glide.with(context).asGif().load(R.drawable.heart_gif).into(holder.ivHeartGif);

        // A value of 1 means the heart was already sent, so the row offers chat instead of the
        // heart.
        if (dataList.get(position).getIsBeckoning() == 1) {
            holder.rlHeart.setVisibility(View.GONE);
            holder.tvChat.setVisibility(View.VISIBLE);
        } else {
            holder.rlHeart.setVisibility(View.VISIBLE);
            holder.tvChat.setVisibility(View.GONE);
        }

        holder.rlHeart.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Sends the poster's userid with the access token. onError is empty, so a network
                // failure leaves the row unchanged with no message.
                EasyHttp.post(BaseNetWorkAllApi.APP_beckoningGift)
                        .params("userid", "" + dataList.get(position).getUserid()).accessToken(true)
                        .execute(new SimpleCallBack<String>() {
                            @Override
                            public final void onError(ApiException e) {

                            }

                            @Override
                            public final void onSuccess(String s) {
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    int code = jsonObject.optInt("code");
                                    // Only code 0 counts as success. Any other code shows the
                                    // server's msg field as a toast.
                                    if (code == 0) {
                                        // These direct view changes give instant feedback, and
                                        // notifyDataSetChanged below then rebinds every row from
                                        // the updated data.
                                        holder.rlHeart.setVisibility(View.GONE);
                                        holder.tvChat.setVisibility(View.VISIBLE);
                                        int userid = dataList.get(position).getUserid();
                                        // Marks every post from the same user. For example, if
                                        // rows 0 and 4 share a userid, tapping the heart on row 0
                                        // switches both to chat after the refresh.
                                        for (int i = 0; i < dataList.size(); i++) {
                                            if (userid == dataList.get(i).getUserid()) {
                                                dataList.get(i).setIsBeckoning(1);
                                            }
                                        }
                                        notifyDataSetChanged();
                                        ToastUtil.toastShortMessage("心动成功");
                                    } else {
                                        ToastUtil.toastShortMessage(jsonObject.optString("msg"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }


                            }
                        });
            }
        });

        holder.tvChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Opens a chat keyed by the getTengxuncode value, with the nickname passed as the
                // second argument.
                ChatActivity.startChat(context, "" + dataList.get(position).getTengxuncode(), dataList.get(position).getNick());
            }
        });


        //如果没有图片 不显示
        if (size == 0) {
            // With no images the nested grid is hidden, and no adapter or layout manager is set on
            // it.
            holder.recycImageView.setVisibility(View.GONE);
        } else {
            holder.recycImageView.setVisibility(View.VISIBLE);

            //设置列数
            if (size >= 3) {
                // One or two images use two columns; three or more use three. For example, 5
                // images give rows of 3 and 2. A new layout manager and adapter are created on
                // every bind.
                holder.recycImageView.setLayoutManager(new GridLayoutManager(context, 3));
            } else {
                holder.recycImageView.setLayoutManager(new GridLayoutManager(context, 2));
            }

            // The nested adapter shows this post's image list, and onBind loads each item into the
            // row's ImageFilterView.
            holder.recycImageView.setAdapter(new BaseRecyclerAdapter(context, dataList.get(position).getImageList()) {
                @Override
                public final void onBind(BaseViewHolder holder1, int position1) {
                    // holder1 and position1 refer to the image cell, while holder and position
                    // still refer to the outer post. This is how each cell loads item position1
                    // from post position.
                    ImageFilterView lookImage = (ImageFilterView) holder1.getView(R.id.circle_image);
                    ImageLoader2.loadPicture(DynamicListAdapter.this.context, DynamicListAdapter.this.dataList.get(position).getImageList().get(position1), lookImage);
                    holder1.getView(R.id.circle_image).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            // Tapping an image opens the post's detail screen with the same four
                            // extras as the row itself, not a separate image viewer.
                            context.startActivity(new Intent(context, DynamicDetailsActivity.class).putExtra("dongtaiId", "" + dataList.get(position).getId())
                                    .putExtra("guizu", dataList.get(position).getMedal())
                                    .putExtra("toushi", dataList.get(position).getToushi())
                                    .putExtra("isBreaking", dataList.get(position).getIsBeckoning())

                            );
                        }
                    });

                }

                @Override
                public final int getLayoutId(int viewType) {
                    return R.layout.image_look_show_item;
                }
            });
        }
        //是否是我的  我的没有关注和私聊
        int myUserId = SharedPreferencesUtils.getInt(context, "userId", 0);
        // The viewer's own posts show the more button and hide the heart and chat area; everyone
        // else's posts do the opposite.
        if (dataList.get(position).getUserid() == myUserId) {
            holder.rl_moreOnclick.setVisibility(View.VISIBLE);
            holder.rlChatLl.setVisibility(View.GONE);
        } else {
            holder.rl_moreOnclick.setVisibility(View.GONE);
            holder.rlChatLl.setVisibility(View.VISIBLE);
        }
        holder.rl_moreOnclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Passes only the adapter position. The listener must look the post up in dataList
                // itself.
                itemListener.onMoreClick(position);
            }
        });
        holder.messageItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Opens the post's details with its id as a string, plus the medal, frame and
                // heart state, so the detail screen can draw them.
                context.startActivity(new Intent(context, DynamicDetailsActivity.class).putExtra("dongtaiId", "" + dataList.get(position).getId())
                        .putExtra("guizu", dataList.get(position).getMedal())
                        .putExtra("toushi", dataList.get(position).getToushi())
                        .putExtra("isBreaking", dataList.get(position).getIsBeckoning())
                );
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The whole row opens the same detail screen with the same extras as the message
                // text.
                context.startActivity(new Intent(context, DynamicDetailsActivity.class).putExtra("dongtaiId", "" + dataList.get(position).getId())
                        .putExtra("guizu", dataList.get(position).getMedal())
                        .putExtra("toushi", dataList.get(position).getToushi())
                        .putExtra("isBreaking", dataList.get(position).getIsBeckoning())
                );
            }
        });

        holder.imageHeard.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Uses the same getUserid() comparison as above. The self profile is opened without
                // a userid extra, while other users get their userid as a string.
                if (dataList.get(position).getUserid() == myUserId) {
                    context.startActivity(new Intent(context, PersonalDetailsActivity.class).putExtra("isSelfOrOther", "self"));
                } else {
                    context.startActivity(new Intent(context, PersonalDetailsActivity.class).putExtra("userid", "" + dataList.get(position).getUserid()).putExtra("isSelfOrOther", "other"));

                }
            }
        });
        // The like area forwards the position to the listener, the same way the more button does.
        holder.llLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Like handling is left to the listener. This adapter does not change the like state
                // or counts itself.
                itemListener.onLikeClick(position);

            }
        });
        holder.llShareFx.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
            }
        });

    }

    @Override
    public final int getItemCount() {
        // The count follows dataList directly, so callers must notify the adapter after changing
        // the list.
        return dataList.size();
    }

    public DynamicListAdapter(Context context) {
        // This is the only place the context is set, and every inflation and image load depends on
        // it.
        this.context = context;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against the parent for layout params, without attaching, and RecyclerView adds
        // the view itself. viewType is ignored, so every row uses the same layout.
        View view = LayoutInflater.from(context).inflate(R.layout.recy_hotitem_dongtai, parent, false);
        return new DynamicViewHolder(view);
    }


    @Override
    public final long getItemId(int position) {
        // Ids equal positions, so when the list shifts, an id refers to a different post.
        return position;
    }


    @Override
    public final int getItemViewType(int position) {
        // Returning the position makes every row its own view type. RecyclerView then reuses a
        // holder only for the same position and creates a new one for each new position it shows.
        return position;
    }

    /**
     * Looks up the row's views once when the row is inflated, so onBindViewHolder only fills them
     * in.
     */
    public final class DynamicViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_headFram, iv_GuiZU_image;
        RelativeLayout rl_moreOnclick;
        LinearLayout llLike, llCircle, llRecommend;
        ImageView ivLike;
        TextView tvShareNum;
        TextView tv_pinglunNum;
        TextView tvLikeNum;
        TextView tvType;
        private LinearLayout llComment, llThread;
        ImageFilterView imageHeard;
        TextView nickname;
        TextView messageItem;
        RecyclerView recycImageView;
        final LinearLayout llShareFx;
        ImageView sex_image;
        TextView creationTime;
        final RelativeLayout rlHeart;
        final RelativeLayout rlChatLl;
        final TextView tvChat;
        ImageView ivRecommend;
        final ImageView ivHeartGif;
        TextView tvCircleName;

        /**
         * findViewById returns null for an id missing from recy_hotitem_dongtai. The fields that
         * onBindViewHolder uses would then throw at bind time.
         */
        public DynamicViewHolder(View view) {
            super(view);
            iv_headFram = view.findViewById(R.id.iv_headFram);
            iv_GuiZU_image = view.findViewById(R.id.iv_GuiZU_image);
            //发布者用户信息
            sex_image = view.findViewById(R.id.sex_image);
            rl_moreOnclick = view.findViewById(R.id.rl_moreOnclick);
            tvType = view.findViewById(R.id.tv_recommend);
            // 点赞
            llLike = view.findViewById(R.id.ll_dianZan);
            ivLike = view.findViewById(R.id.iv_isDianZan);
            //分享
            llShareFx = view.findViewById(R.id.ll_shareFX);
            ivHeartGif = view.findViewById(R.id.ivHeartGif);
            //分享data数据
            tvShareNum = view.findViewById(R.id.tv_shareNum);
            //评论
            tv_pinglunNum = view.findViewById(R.id.tv_pinglunNum);
            llComment = view.findViewById(R.id.ll_pinglun);
            //点赞
            tvLikeNum = view.findViewById(R.id.tv_dianZan);
            llThread = view.findViewById(R.id.linyout_hread);
            imageHeard = view.findViewById(R.id.image_heard);
            nickname = view.findViewById(R.id.nickname);
            messageItem = view.findViewById(R.id.message_item);
            //image_List
            recycImageView = view.findViewById(R.id.recyc_image_view);
            creationTime = view.findViewById(R.id.creationtime);
            rlHeart = view.findViewById(R.id.rlHeart);
            rlChatLl = view.findViewById(R.id.rl_chatLL);
            tvChat = view.findViewById(R.id.tvChat);
            ivRecommend = view.findViewById(R.id.iv_reommend);
            llRecommend = view.findViewById(R.id.ll_recommend);
            llCircle = view.findViewById(R.id.ll_circle);
            tvCircleName = view.findViewById(R.id.tv_circle_name);

        }
    }

    /**
     * Callback for row actions that the adapter does not handle itself. Both methods receive the
     * adapter position of the tapped row.
     */
    public interface OnDynamicActionListener {
        void onLikeClick(int position);

        void onMoreClick(int position);
    }
}
