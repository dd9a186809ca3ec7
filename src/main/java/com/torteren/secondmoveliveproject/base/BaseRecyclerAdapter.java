/*
 * Generic RecyclerView adapter. onCreateViewHolder inflates, into a BaseViewHolder, the layout id
 * the subclass returns for each view type, and onBindViewHolder passes the holder and position to
 * the subclass's onBind. The list is held by reference, so the caller's changes to it appear after
 * a notify call.
 */
package com.torteren.secondmoveliveproject.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** Adapter over a list: the subclass gives the row layout and binds each row. */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    protected final Context mContext;
    /**
     * Kept as given, not copied. It may be null, which counts as zero rows.
     */
    protected final List<T> mList;

    public BaseRecyclerAdapter(Context context, List<T> list) {
        mContext = context;
        mList = list;
    }

    public abstract int getLayoutId(int viewType);

    public abstract void onBind(BaseViewHolder holder, int position);

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent supplies the layout params. attachToRoot is false because RecyclerView
        // attaches each row itself.
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        onBind(holder, position);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }
}
