/*
 * Binds people rows and routes their taps: a tap on the voice icon goes to voicePlayListener with
 * the row's position, icon and clip address, and a tap on the row opens PersonalDetailsActivity in
 * self or other mode depending on whether the person's id equals ownId.
 */
package com.torteren.secondmoveliveproject.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.PersonalDetailsActivity;
import com.torteren.secondmoveliveproject.base.BaseRecyclerAdapter;
import com.torteren.secondmoveliveproject.base.BaseViewHolder;
import com.torteren.secondmoveliveproject.bean.NearbyPeopleBean;
import com.torteren.secondmoveliveproject.utils.ImageLoader2;

import java.util.List;

/** People rows of the home tabs: avatar, nick, signature, voice clip; a row opens the profile. */
public class NearbyPeopleAdapter extends BaseRecyclerAdapter<NearbyPeopleBean.DataBean> {
    public interface VoicePlayListener {
        void refreshData();

        void onVoiceClick(int position, ImageView view, String url);
    }

    /**
     * Read at tap time, so it can be set after binding; while null, voice taps are ignored.
     */
    public VoicePlayListener voicePlayListener;
    private final List<NearbyPeopleBean.DataBean> list;
    private final Context context;
    /**
     * The current user's id; rows with this id open the profile in self mode without a userid
     * extra.
     */
    private final int ownId;

    public NearbyPeopleAdapter(List<NearbyPeopleBean.DataBean> list, Context context, int ownId) {
        super(context, list);
        this.list = list;
        this.context = context;
        this.ownId = ownId;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_nearby_people;
    }

    @Override
    public void onBind(BaseViewHolder holder, int position) {
        NearbyPeopleBean.DataBean person = list.get(position);
        ImageLoader2.loadImage(context, person.getPic(), holder.getImageView(R.id.ivHead));
        holder.getTextView(R.id.tvNickName).setText(person.getNick());
        holder.getTextView(R.id.tvSign).setText(person.getMysign());
        ImageView ivVoice = holder.getImageView(R.id.ivVoice);
        // A null or empty voice address hides the icon, so only rows with a clip can be tapped for
        // playback.
        ivVoice.setVisibility(TextUtils.isEmpty(person.getVoiceUrl()) ? View.GONE : View.VISIBLE);
        ivVoice.setOnClickListener(v -> {
            if (voicePlayListener != null) voicePlayListener.onVoiceClick(position, ivVoice, person.getVoiceUrl());
        });
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, PersonalDetailsActivity.class);
            if (person.getId() == ownId) intent.putExtra("isSelfOrOther", "self");
            else intent.putExtra("userid", "" + person.getId()).putExtra("isSelfOrOther", "other");
            context.startActivity(intent);
        });
    }
}
