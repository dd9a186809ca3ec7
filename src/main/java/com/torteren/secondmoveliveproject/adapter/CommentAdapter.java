/*
 * Binds a list of comment records to rows of a RecyclerView. Each row shows the author's avatar,
 * name, sex icon, like count and state, time and text. It also shows a delete button only on
 * comments by the user found in the local database at construction, and a nested list built from
 * the comment's getHfList. Taps on the like area, text, avatar and delete button are handed to an
 * OnCommentActionListener by row position. The count box opens CommentReplyActivity directly.
 */
package com.torteren.secondmoveliveproject.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.SqlitUtils.DbOpenHelper;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.DaoSession;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.UserDataBean;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.UserDataBeanDao;
import com.torteren.secondmoveliveproject.activity.dongtai.CommentReplyActivity;
import com.torteren.secondmoveliveproject.base.BaseRecyclerAdapter;
import com.torteren.secondmoveliveproject.base.BaseViewHolder;
import com.torteren.secondmoveliveproject.bean.DynamicPingLunBean;
import com.torteren.secondmoveliveproject.utils.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

public final class CommentAdapter extends RecyclerView.Adapter {

    /**
     * Public and read on every bind; callers that replace or change it must notify the adapter
     * themselves, as nothing here does.
     */
    public List<DynamicPingLunBean.DataBean> dataList = new ArrayList<>();
    /**
     * Reassigned on each bind, so it holds only the nested adapter of the most recently bound row.
     */
    private BaseRecyclerAdapter replyAdapter;
    Context context;
    /**
     * Stays 0 when the query finds no matching row, so the delete button then appears only for
     * comments whose user id is 0.
     */
    private int currentUserId;
    /**
     * Invoked without a null check from the row click handlers, so it must be assigned before any
     * row can be tapped.
     */
    public OnCommentActionListener actionListener;

    /**
     * Opens the local user database on the calling thread during construction to find the current
     * user id once, then closes it; the id is not refreshed later.
     */
    public CommentAdapter(Context context) {
        this.context = context;

        //查询本地数据
        DbOpenHelper openHelper = new DbOpenHelper(context, "USER_DATA_BEAN");
        DaoSession daoSession = new DaoSession(openHelper.getWritableDatabase());
        // Selects every UserDataBean whose States property equals 1, through a fresh session over
        // the database opened just above.
        List<UserDataBean> userDataBeans = org.greenrobot.greendao.query.QueryBuilder.internalCreate(daoSession.newSession().userDataBeanDao).where(UserDataBeanDao.Properties.States.eq(1)).build().list();
        if(userDataBeans!=null&&userDataBeans.size()>0){
            // When several rows match, only the first one in query order is used.
            currentUserId = userDataBeans.get(0).userId;
        }
        // Closed only after the list has been read, since the DaoSession works on this helper's
        // database.
        openHelper.close();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.pinglun_comm_item_cssj, parent, false);
        return new CommentViewHolder(view);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CommentViewHolder commentHolder = (CommentViewHolder) holder;

        // Compares against the id cached in the constructor, so a different login after
        // construction does not change which rows show delete.
        if (currentUserId == dataList.get(position).getUserId()) {
            commentHolder.deleteView.setVisibility(View.VISIBLE);
        } else {
            commentHolder.deleteView.setVisibility(View.GONE);
        }

        // Concatenating with "" turns a null value into the text "null" rather than throwing; the
        // same pattern is used for the other fields below.
        ImageLoader2.load(context, dataList.get(position).getPic() + "", commentHolder.heard_image);
        commentHolder.comm_name.setText(dataList.get(position).getNick() + "");
        // Value 1 and value 2 each pick their own icon; any other value, including 0, falls back
        // to the default sex icon.
        if (dataList.get(position).getSex()==1){
            commentHolder.iv_sex.setImageResource(R.drawable.ic_article_man);
        }else if(dataList.get(position).getSex()==2){
            commentHolder.iv_sex.setImageResource(R.drawable.ic_article_woman);
        }else{
            commentHolder.iv_sex.setImageResource(R.drawable.sex_icon_moren);
        }
        commentHolder.tv_pinglunDZNum.setText(dataList.get(position).getNum() + "");

        // Only a dzstate of exactly 1 shows the filled icon; any other value shows the empty one.
        if (dataList.get(position).getDzstate() == 1) {
            commentHolder.iv_pinglDZ.setImageResource(R.drawable.ic_circle_like);//已经点过s赞
        } else {
            commentHolder.iv_pinglDZ.setImageResource(R.drawable.ic_circle_no_like);
        }

        commentHolder.tv_pinluntime.setText(dataList.get(position).getCreatetime() + "");
        commentHolder.comm_count.setText(dataList.get(position).getNeirong() + "");
        // Final so the anonymous click handler below can read it. With num 2 the box shows the
        // count text containing 2. With num 5 that text is set and then overwritten by the fixed
        // label.
        final int num = dataList.get(position).getHfcount();
        if (num > 0) {
            commentHolder.replyCountBox.setText("共" + num + "条回复");
            commentHolder.replyCountBox.setVisibility(View.VISIBLE);
            if (num > 3) {
                commentHolder.replyCountBox.setText("查看更多");
            }
        } else {
            commentHolder.replyCountBox.setVisibility(View.GONE);
        }
        // Checked separately from the box above: a negative count hides the box but still shows
        // the nested list area.
        if (num == 0) {
            commentHolder.replyLayout.setVisibility(View.GONE);
        } else {
            commentHolder.replyLayout.setVisibility(View.VISIBLE);
        }
        // Passes the like count, like state and comment id as strings and the creation time as
        // returned, using the position captured when this row was bound.
        commentHolder.replyCountBox.setOnClickListener(new View.OnClickListener() {//回复数量
            @Override
            public void onClick(View v) {
                Log.e("===点击","===1===");
                context.startActivity(new Intent(context, CommentReplyActivity.class)
                        .putExtra("pinglunDZNum", dataList.get(position).getNum() + "")//点赞数量
                        .putExtra("dzstate", dataList.get(position).getDzstate() + "")//点赞状态
                        .putExtra("commentid", dataList.get(position).getId() + "")//评论id
                        .putExtra("time", dataList.get(position).getCreatetime()));//评论时间
            }
        });
        // A new layout manager is attached on every bind, replacing the one set by the previous
        // bind of this recycled view.
        commentHolder.discussRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Builds a separate adapter per bind over this comment's list; its onBind reads the items
        // again through the captured outer position.
        replyAdapter = new BaseRecyclerAdapter(context, dataList.get(position).getHfList()) {
            @Override
            public int getLayoutId(int itemType) { // item布局
                return R.layout.pinglun_huifu_item;
            }

            @Override
            public void onBind(BaseViewHolder holder, int realPosition) {//用户名
                // Appends a full-width colon after the nickname so the name and the content read
                // as one line.
                holder.getTextView(R.id.tv_nicheng_HF).setText(dataList.get(position).getHfList().get(realPosition).getHfnick() + "：");
                holder.getTextView(R.id.tv_neirong_HF).setText(dataList.get(position).getHfList().get(realPosition).getHfneirong() + "");//回复内容
            }
        };
        commentHolder.discussRecycler.setAdapter(replyAdapter);
        // Called after setAdapter so the nested list redraws even when the recycled view
        // previously showed another comment's items.
        replyAdapter.notifyDataSetChanged();

        // 点赞处理
        commentHolder.likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards only the bound position; the listener must look the item up in dataList
                // itself.
                actionListener.onLikeClick(position);
            }
        });

        // 点击评论内容
        commentHolder.comm_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onContentClick(position);
            }
        });

        // 头像点击
        commentHolder.heard_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onAvatarClick(position);
            }
        });

        // 删除评论
        commentHolder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onDeleteClick(position);
            }
        });
    }
    /**
     * Caches the row's child views once per inflated layout so binds avoid repeated findViewById
     * calls.
     */
    public final class CommentViewHolder extends RecyclerView.ViewHolder{
        TextView tv_pinglunDZNum, comm_name, comm_count, tv_pinluntime;
        TextView deleteView;
        CheckBox replyCountBox;
        ImageView iv_pinglDZ, iv_sex;
        LinearLayout likeLayout;
        LinearLayout replyLayout;
        private LinearLayout innerLayout;
        RecyclerView discussRecycler;
        SimpleDraweeView heard_image;
        public CommentViewHolder(View view) {
            super(view);
            tv_pinglunDZNum = view.findViewById(R.id.tv_pinglunDZNum);
            iv_pinglDZ = view.findViewById(R.id.iv_pinglDZ);
            likeLayout = view.findViewById(R.id.ll_pinglunDZ);
            discussRecycler = view.findViewById(R.id.discuss_recyc);
            comm_name = view.findViewById(R.id.comm_name);
            heard_image = view.findViewById(R.id.heard_image);
            comm_count = view.findViewById(R.id.comm_count);
            iv_sex = view.findViewById(R.id.iv_sex);
            replyCountBox = view.findViewById(R.id.commt_size);
            replyLayout = view.findViewById(R.id.commt_linyout);
            innerLayout = view.findViewById(R.id.linyout);
            tv_pinluntime = view.findViewById(R.id.tv_pinluntime);
            deleteView = view.findViewById(R.id.tv_del);
        }
    }
    /**
     * Every callback receives the adapter position captured at bind time, not the item itself.
     */
    public interface OnCommentActionListener {
        void onLikeClick(int position);

        void onAvatarClick(int position);

        void onContentClick(int position);

        void onDeleteClick(int position);
    }
}
