/*
 * Generic RecyclerView adapter base: a subclass supplies one item layout id and a bindItem
 * routine, and the base inflates that layout for every row and passes that row's element from the
 * shared data list to bindItem. Rows reach their child views through BaseViewHolder, which caches
 * findViewById results per holder, so rebinding a recycled row does not search its view tree
 * again.
 */
package com.torteren.secondmoveliveproject.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseListAdapter<D> extends RecyclerView.Adapter<BaseListAdapter.BaseViewHolder> {
    /**
     * Public and kept by reference, and item count and binding read it directly, so a caller that
     * changes it must notify the adapter itself.
     */
    public List<D> data;

    /**
     * get adapter item layout id
     *
     * @return layout id
     */
    public abstract int getLayoutId();

    /**
     * bind item data (setup fields)
     *
     * @param holder ViewHolder
     * @param data   data
     * @param index  position of the item
     */
    public abstract void bindItem(BaseViewHolder holder, D data, int index);

    public BaseListAdapter(List<D> data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        // A null list shows as zero rows instead of failing.
        return data != null ? data.size() : 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // applies the parent's layout params to the inflated root.
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        bindItem(holder, data.get(position), position);
    }

    public static final class BaseViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        /**
         * Keyed by view id. An id absent from the layout is cached as null, and since get returns
         * null for it, later lookups search the tree again.
         */
        private SparseArray<View> viewCache = new SparseArray<>();

        public BaseViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
        }

        /**
         * resId must name a TextView in the item layout, or the cast throws ClassCastException.
         */
        public final void setTextOf(int resId, String value) {
            ((TextView) findView(resId)).setText(value);
        }

        @SuppressWarnings("unchecked")
        public final <T extends View> T findView(int id) {
            View view = viewCache.get(id);
            if (view == null) {
                view = rootView.findViewById(id);
                viewCache.put(id, view);
            }
            return (T) view;
        }
    }
}
