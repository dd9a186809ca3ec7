/*
 * Recycler adapter that draws the pending seat-application list held by VoiceRoomMasterActivity.
 * Each row reads activity.applyList by position to show a row number, avatar, name, ID and sex
 * icon. The reject and accept buttons get listeners that hold this adapter and the row position.
 * Those listeners reach the activity through the adapter to change applyList, the seat list and
 * the pending-count badge.
 */
package com.torteren.secondmoveliveproject.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.base.BaseRecyclerAdapter;
import com.torteren.secondmoveliveproject.base.BaseViewHolder;
import com.torteren.secondmoveliveproject.utils.ImageLoader2;

import java.util.List;

final class ApplyListAdapter extends BaseRecyclerAdapter {
    /**
     * Kept package-visible so RemoveApplyClickListener and InviteClickListener can reach the
     * activity's lists, controller and badge through the adapter.
     */
    final VoiceRoomMasterActivity activity;

    ApplyListAdapter(VoiceRoomMasterActivity activity, Context context, List list) {
        super(context, list);
        this.activity = activity;
    }

    @Override
    public final void onBind(BaseViewHolder holder, int position) {
        // Row numbers start at 1, so position 0 shows "1" and position 4 shows "5".
        holder.getTextView(R.id.tv_itemNum).setText("" + (position + 1));
        LinearLayout ll_isAnchorBt = (LinearLayout) holder.getView(R.id.ll_isAnchorBt);
        // The ll_isAnchorBt row is shown only when the activity is the anchor.
        if (activity.isAnchor) {
            ll_isAnchorBt.setVisibility(View.VISIBLE);
        } else {
            ll_isAnchorBt.setVisibility(View.GONE);
        }
        TextView tv_consent = holder.getTextView(R.id.tv_consent);
        SimpleDraweeView head_image_mine = (SimpleDraweeView) holder.getView(R.id.head_image_mine);
        TextView tv_NamePM = holder.getTextView(R.id.tv_NamePM);
        ImageView iv_SexPM = holder.getImageView(R.id.iv_SexPM);
        TextView tv_IDPM = holder.getTextView(R.id.tv_IDPM);
        // Joining with an empty string turns a null picture into the text "null" instead of
        // passing null to the loader. The same happens for the name on the next line.
        ImageLoader2.loadImage(activity, "" + activity.applyList.get(position).getPic(), head_image_mine);
        tv_NamePM.setText("" + activity.applyList.get(position).getName());
        tv_IDPM.setText("ID:" + activity.applyList.get(position).getTXuserId());
        // Sex "1" and "2" pick their icons, and any other value, null or empty included, gets the
        // default icon.
        if (activity.applyList.get(position).getSex() != null && !activity.applyList.get(position).getSex().equals("")) {
            if (activity.applyList.get(position).getSex().equals("1")) {
                iv_SexPM.setImageResource(R.drawable.man_icon);
            } else if (activity.applyList.get(position).getSex().equals("2")) {
                iv_SexPM.setImageResource(R.drawable.girl_icon);
            } else {
                iv_SexPM.setImageResource(R.drawable.sex_icon_moren);
            }
        } else {
            iv_SexPM.setImageResource(R.drawable.sex_icon_moren);
        }
        // Each listener holds the position from bind time. The reject listener removes that index
        // from applyList, and the consent listener invites that applicant to the seat they asked
        // for.
        holder.getTextView(R.id.tv_jujueShang).setOnClickListener(new RemoveApplyClickListener(this, position));
        tv_consent.setOnClickListener(new InviteClickListener(this, position));
    }

    @Override
    public final int getLayoutId(int position) {
        // Every row uses the same layout, whatever its position.
        return R.layout.recy_wheatapplyfor_item;
    }
}
