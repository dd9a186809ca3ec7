/*
 * Backs a picture grid over a list of picked media. While mode is 0 and fewer than maxCount items
 * are held, position 0 is an extra add cell and every picture sits one slot to the right.
 * getCount, getItem, getView and each click listener test the same condition (size < maxCount and
 * mode == 0) to choose whether to subtract one. That way the callbacks receive an index into
 * mDatas, not a grid position. Taps on the add cell go to addClickListener, and taps on a picture
 * or its delete icon go to imageClickListener or deleteListener.
 */
package com.torteren.secondmoveliveproject.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.luck.picture.lib.entity.LocalMedia;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.utils.ImageLoader;

import java.util.List;

public final class ArticleImageAdapter extends BaseAdapter {

    private Context context;
    private List<LocalMedia> mDatas;
    /**
     * The add cell disappears once the list reaches this cap: with 4 items there are 5 cells, and
     * with 9 items there are 9 cells and no add cell.
     */
    public int maxCount = 9;
    /**
     * The constructor sets this to 0 and nothing here changes it. Any nonzero value removes the
     * add cell and the one-slot shift in every method.
     */
    private int mode = 0;/*删除的区分模式*/
    public OnAddClickListener addClickListener;
    public OnDeleteListener deleteListener;
    private OnLongClickListener longClickListener;
    public OnImageClickListener imageClickListener;

    public ArticleImageAdapter(Context context, List<LocalMedia> datas) {
        this.context = context;
        this.mDatas = datas;
        this.mode = 0;
    }


    /**
     * The constructor's list is emptied and refilled rather than replaced, so the caller's
     * reference keeps seeing the same contents. notifyDataSetChanged then redraws the grid.
     */
    public final void setData(List<LocalMedia> datas) {
        if (mDatas != null) {
            mDatas.clear();
        }
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        // With 3 items in mode 0 the grid has 4 cells. With maxCount items, or a nonzero mode, the
        // count equals the list size.
        return mDatas != null && (mDatas.size() < maxCount && mode == 0) ? (mDatas.size() + 1) : mDatas.size();
    }

    @Override
    public final Object getItem(int position) {
        if (mDatas != null && (mDatas.size() < maxCount && mode == 0)) {
            // Cell 0 is the add cell and yields null. Cell 2 maps to mDatas.get(1).
            return mDatas.size() > 0 && position > 0 ? mDatas.get(position - 1) : null;
        } else {
            return mDatas != null ? mDatas.get(position) : null;
        }
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are reused through convertView, with the holder kept in its tag, so every branch
        // below must set each view's state again.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_image_add, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (mDatas.size() < maxCount && mode == 0) {
            if (position != 0) {
                holder.ivDelet.setVisibility(View.VISIBLE);
                // The add-cell layout loads getAvailablePath, while the full-grid branch below
                // loads getPath.
                ImageLoader.INSTANCE.loadPicture(mDatas.get(position - 1).getAvailablePath(), holder.img);
                // The type label shows only when the mime type is non-empty and shorter than 5
                // characters. Any longer value hides it.
                if (!TextUtils.isEmpty(mDatas.get(position - 1).getMimeType()) && mDatas.get(position - 1).getMimeType().length() < 5) {
                    holder.tvPicState.setVisibility(View.VISIBLE);
                    holder.tvPicState.setText(mDatas.get(position - 1).getMimeType());
                } else {
                    holder.tvPicState.setVisibility(View.GONE);
                }
            } else {
                // The add cell resets the image and hides the delete icon and label, because a
                // recycled row may still carry a picture's state.
                holder.img.setImageResource(R.drawable.ic_release_dynamic_add_img);
                holder.ivDelet.setVisibility(View.GONE);
                holder.tvPicState.setVisibility(View.GONE);
            }
        } else {
            holder.ivDelet.setVisibility(View.VISIBLE);
            ImageLoader.INSTANCE.loadPicture(mDatas.get(position).getPath(), holder.img);
            if (!TextUtils.isEmpty(mDatas.get(position).getMimeType()) && mDatas.get(position).getMimeType().length() < 5) {
                holder.tvPicState.setVisibility(View.VISIBLE);
                holder.tvPicState.setText(mDatas.get(position).getMimeType());
            } else {
                holder.tvPicState.setVisibility(View.GONE);
            }
        }
        // Listeners are set again on every getView, so a recycled row reports its current position
        // rather than the one it was first built for.
        holder.ivDelet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    // With 3 items in mode 0, tapping delete in grid cell 2 reports index 1. In
                    // the full grid the position is passed unchanged.
                    if (!(mode == 0 && mDatas.size() < maxCount)) deleteListener.delete(position);
                    else {
                        deleteListener.delete(position - 1);
                    }

                }
            }
        });
        // Both branches return false, so a long press is never consumed and can fall through to
        // other handlers.
        holder.img.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mode == 0 && mDatas.size() < maxCount && (position == 0)) {
                    //未添加进去的不做处理
                    return false;
                } else {
                    return false;
                }
            }
        });
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add cell goes to addClickListener. A picture cell reports its list index,
                // which is shifted by one while the add cell is shown.
                if (mode == 0 && mDatas.size() < maxCount && (position == 0)) {
                    if (addClickListener != null) {
                        addClickListener.addClick();
                    }
                } else {
                    if (mode == 0 && mDatas.size() < maxCount) {
                        if (imageClickListener != null) {
                            imageClickListener.onImgClick(position - 1);
                        }
                    } else {
                        if (imageClickListener != null) {
                            imageClickListener.onImgClick(position);
                        }
                    }
                }
            }
        });
        return convertView;
    }



    public interface OnAddClickListener {
        void addClick();
    }

    public interface OnDeleteListener {
        void delete(int position);
    }

    public interface OnLongClickListener {
    }

    public interface OnImageClickListener {
        void onImgClick(int position);
    }

    /**
     * These fields are filled by ButterKnife.bind through the matching ViewBinding class when the
     * row is first inflated.
     */
    static class ViewHolder {
        @BindView(R.id.img)
        ImageFilterView img;
        @BindView(R.id.iv_delet)
        ImageView ivDelet;
        @BindView(R.id.tv_pic_state)
        TextView tvPicState;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
