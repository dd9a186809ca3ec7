/*
 * Fills a ranking list through BaseListAdapter, one item_rank row per RankBean entry. The row
 * shows avatar, name, sex, age, a rank number padded to two digits, a total whose label depends on
 * sortType, an ID line, and a voice-signature bubble when one exists. Tapping the avatar opens
 * PersonalDetailsActivity as "self" when the row's user id equals myUserId and as "other" with the
 * user id otherwise. Tapping the voice bubble hands the position, the play view and the voice path
 * to voiceClickListener.
 */
package com.torteren.secondmoveliveproject.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.PersonalDetailsActivity;
import com.torteren.secondmoveliveproject.bean.RankBean;
import com.torteren.secondmoveliveproject.utils.ImageLoader2;
import com.torteren.secondmoveliveproject.view.CircleProgressImageView;

import java.util.List;

public final class RankAdapter extends BaseListAdapter {
    Context mContext;
    private String sortType;
    public OnVoiceClickListener voiceClickListener;
    /**
     * This is the same list given to super. bindItem reads most fields from it by position and
     * uses the item argument only for the voice path.
     */
    List<RankBean.DataBean> rankList;
    int myUserId;

    public RankAdapter(List<RankBean.DataBean> mDatas, String sortType, Context context, int myUserId) {
        super(mDatas);
        this.mContext = context;
        this.sortType = sortType;
        this.rankList = mDatas;
        this.myUserId = myUserId;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.item_rank;
    }

    @Override
    public final void bindItem(final BaseListAdapter.BaseViewHolder holder, Object item, final int position) {
        final RankBean.DataBean bean = (RankBean.DataBean) item;
        RoundedImageView head_image_fj = holder.findView(R.id.head_image_fujin);
        TextView tv_name_fj = holder.findView(R.id.tv_name_fj);
        ImageView iv_sexFJ = holder.findView(R.id.iv_sexFJ);
        TextView tv_Xinxi_age = holder.findView(R.id.tv_Xinxi_age);
        TextView text_value = holder.findView(R.id.text_value);
        TextView tvTotal = holder.findView(R.id.tvTotal);
        TextView tv_num = holder.findView(R.id.tv_num);
        TextView tvVoiceLength = holder.findView(R.id.tvVoiceLength);
        // Values "0", "1" and "3" label getTotalMoney, while "5" labels getTotalMeiLi. Any other
        // sortType leaves tvTotal's text unchanged.
        if (sortType.equals("0")) {
            tvTotal.setText("女神指数:" + rankList.get(position).getTotalMoney());
        } else if (sortType.equals("1")) {
            tvTotal.setText("富豪值:" + rankList.get(position).getTotalMoney());
        } else if (sortType.equals("3")) {
            tvTotal.setText("男神指数:" + rankList.get(position).getTotalMoney());
        } else if (sortType.equals("5")) {
            tvTotal.setText("圈值:" + rankList.get(position).getTotalMeiLi());
        }
        // Ranks below 10 get a leading zero: position 0 shows "01", position 8 shows "09", and
        // position 9 shows "10".
        if (position + 1 >= 10) {
            tv_num.setText((position + 1) + "");
        } else {
            tv_num.setText("0" + (position + 1));
        }
        TextView tv_qianming = holder.findView(R.id.tv_qianming);
        ImageLoader2.loadImage(mContext,""+rankList.get(position).getPic(),head_image_fj);
        tv_name_fj.setText(rankList.get(position).getNick() + "");
        // This shows getTotalMoney whatever sortType is, even when the label above uses
        // getTotalMeiLi.
        text_value.setText(""+rankList.get(position).getTotalMoney());

        //判断男女设置相应图片
        if (rankList.get(position).getSex() == 1) {
            iv_sexFJ.setImageResource(R.drawable.icon_user_man);
            tv_Xinxi_age.setTextColor(Color.parseColor("#01C1FF"));
        } else {
            iv_sexFJ.setImageResource(R.drawable.icon_user_wowen);
            tv_Xinxi_age.setTextColor(Color.parseColor("#FF28AC"));
        }

        //设置真实年龄
        tv_Xinxi_age.setText("  " + rankList.get(position).getYearOld());
        //设置缩名
        // Cleared first, so a recycled row shows no earlier user's ID.
        tv_qianming.setText("");
        // Despite the field checked, the line shows the user id, not the sign text, and only when
        // getMySign is non-null and non-empty.
        if (rankList.get(position).getMySign() != null) {
            if (!rankList.get(position).getMySign().equals("")) {
                tv_qianming.setText("ID:" + rankList.get(position).getUserId() + "");
            }
        }
        //设置语音
        if ((rankList.get(position).getVoiceSignature() == null || "".equals(rankList.get(position).getVoiceSignature()))) {
            holder.findView(R.id.rlVoiceSign).setVisibility(View.GONE);
        } else {
            holder.findView(R.id.rlVoiceSign).setVisibility(View.VISIBLE);
            tvVoiceLength.setText(rankList.get(position).getVoiceSignatureSeconds() + "'");
        }
        head_image_fj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The own user's row sends only "isSelfOrOther", with no "userid" extra.
                if (rankList.get(position).getUserId() == myUserId) {
                    mContext.startActivity(new Intent(mContext, PersonalDetailsActivity.class)
                            .putExtra("isSelfOrOther", "self"));
                } else {
                    mContext.startActivity(new Intent(mContext, PersonalDetailsActivity.class)
                            .putExtra("userid", rankList.get(position).getUserId() + "")
                            .putExtra("isSelfOrOther", "other"));
                }

            }
        });
        holder.findView(R.id.rlVoiceSign).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The play view is looked up at click time from this row's holder, so the listener
                // drives the progress view of the row that was tapped.
                CircleProgressImageView playImg = holder.findView(R.id.playImg);
                voiceClickListener.onVoiceClick(position, playImg, bean.getVoiceSignature());
            }
        });
    }

    public interface OnVoiceClickListener {
        void onVoiceClick(int position, CircleProgressImageView playImg, String voicePath);
    }
}
