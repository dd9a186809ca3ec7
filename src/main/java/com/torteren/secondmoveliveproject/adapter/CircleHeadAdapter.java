/*
 * Shows a list of user head images, each loaded with Glide as a circle crop with a cross-fade,
 * plus an add icon when the item's isguanzhu value is 2. Tapping the add icon posts the item's id
 * to the APP_appguanzhuandfensi endpoint; on a response code of 0 the bean's isguanzhu is set to 1
 * and the icon is hidden, so later rebinds keep it hidden. Tapping the head opens
 * PersonalDetailsActivity, as the signed-in user's own page when the ids match and otherwise as
 * another user's page for that id.
 */
package com.torteren.secondmoveliveproject.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.view.SimpleDraweeView;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.PersonalDetailsActivity;
import com.torteren.secondmoveliveproject.bean.CircleHeadImageBean;
import com.torteren.secondmoveliveproject.utils.ToastUtils;
import com.torteren.secondmoveliveproject.utils.minepersonal.UserInfoHelper;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.model.HttpParams;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public final class CircleHeadAdapter extends RecyclerView.Adapter<CircleHeadAdapter.CircleHeadViewHolder> {

    /**
     * Kept by reference and read by getItemCount and binding, so it must not be null.
     */
    private List<CircleHeadImageBean.CircleHeadChild> list;
    /**
     * Used for Glide loads, the stored user lookup and starting activities.
     */
    private Context context;

    public CircleHeadAdapter(Context context, List<CircleHeadImageBean.CircleHeadChild> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public CircleHeadAdapter.CircleHeadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CircleHeadAdapter.CircleHeadViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.circle_head_image_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CircleHeadAdapter.CircleHeadViewHolder holder, int position) {
        final CircleHeadImageBean.CircleHeadChild circleHeadChild = list.get(position);
        Glide.with(context)
                .load(circleHeadChild.getPic())
                .apply(RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CircleCrop()))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.headImage);
        // Both branches set visibility because holders are recycled; without the else, a row that
        // once showed the icon would keep it for an item that should not have it.
        if (circleHeadChild.getIsguanzhu() == 2) {
            holder.addIcon.setVisibility(View.VISIBLE);
        }else {
            holder.addIcon.setVisibility(View.GONE);
        }
        // Listeners are set again on every bind, so a recycled holder acts on the item it now
        // shows, not the one it last showed.
        holder.addIcon.setOnClickListener(view -> {
          follow(circleHeadChild,holder,view);
        });
        holder.headImage.setOnClickListener((view)->{
            openProfile(circleHeadChild,view);
        });
    }



    private void follow(CircleHeadImageBean.CircleHeadChild circleHeadChild, CircleHeadViewHolder circleHeadViewHolder, View view) {
        int userId = circleHeadChild.getId();
        // The user id is sent as a string and leixing always as "1".
        HttpParams httpParams = new HttpParams();
        httpParams.put("userid",String.valueOf(userId));
        httpParams.put("leixing","1");
        EasyHttp.post(BaseNetWorkAllApi.APP_appguanzhuandfensi).params(httpParams).accessToken(true)
                .timeStamp(true).execute(new SimpleCallBack() {
            @Override
            public void onSuccess(Object t) {
                try {
                    // The callback is untyped, so the result is treated as a JSON string; a parse
                    // error or a missing code or msg key ends in the JSONException catch, which
                    // only prints the stack trace and shows no toast.
                    JSONObject jsonObject = new JSONObject((String) t);
                    // Only a followed user loses the add icon, and the bean keeps that for rebinds.
                    if (jsonObject.getInt("code") == 0) {
                        circleHeadChild.setIsguanzhu(1);
                        circleHeadViewHolder.addIcon.setVisibility(View.GONE);
                    }

                    // Runs for any parsed response, whatever its code, so the server's msg is
                    // shown on failure too.
                    ToastUtils.showToast("关注" + jsonObject.getString("msg"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ApiException e) {
                // On an error the bean and the icon are left unchanged and only the exception
                // message is shown.
                ToastUtils.showToast(e.getMessage());
            }
        });

    }

    private void openProfile(CircleHeadImageBean.CircleHeadChild circleHeadChild, View view) {
        // Your own entry gets only isSelfOrOther "self"; anyone else gets their id as a string
        // under "userid" plus "other".
        if (UserInfoHelper.getUserInfo(context).getData().getId()==circleHeadChild.getId()){
            context.startActivity(new Intent(context, PersonalDetailsActivity.class).putExtra("isSelfOrOther", "self"));
        }else {
            context.startActivity(new Intent(context, PersonalDetailsActivity.class).putExtra("userid", circleHeadChild.getId()+"").putExtra("isSelfOrOther", "other"));

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Looks up the three child views once per inflated row; an id absent from
     * circle_head_image_item leaves its field null.
     */
    public static final class CircleHeadViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView headImage;
        public ImageView circleIcon;
        public ImageView addIcon;

        public CircleHeadViewHolder(View itemView) {
            super(itemView);
            headImage = itemView.findViewById(R.id.head_image_mine);
            circleIcon = itemView.findViewById(R.id.circle);
            addIcon = itemView.findViewById(R.id.add);
        }
    }
}
