/*
 * Caches findViewById results per id in a SparseArray, so binding a recycled row again skips
 * repeat lookups of the same views.
 */
package com.torteren.secondmoveliveproject.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Row holder that finds (and keeps) the row's views by id. */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public View getView(int id) {
        View v = views.get(id);
        if (v == null) {
            // An id that is not in the row yields null. The stored null reads back as a miss, so
            // that id is searched again on every call.
            v = itemView.findViewById(id);
            views.put(id, v);
        }
        return v;
    }

    /**
     * Both casts throw ClassCastException when the id belongs to some other kind of view.
     */
    public TextView getTextView(int id) { return (TextView) getView(id); }

    public ImageView getImageView(int id) { return (ImageView) getView(id); }
}
