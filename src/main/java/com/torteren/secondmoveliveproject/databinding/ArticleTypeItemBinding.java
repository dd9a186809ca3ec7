/*
 * Holds one article type row. The private constructor looks up tvTitle under the row root, so the
 * only way in is inflate with a parent; it has no bind and no inflater overload without a parent.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torteren.secondmoveliveproject.R;

/** View binding of layout article_type_item. */
public final class ArticleTypeItemBinding {
    public final LinearLayout rootView;
    public final TextView tvTitle;

    private ArticleTypeItemBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // The lookup runs under the row root, so tvTitle is null if the row layout lacks tv_title.
        this.tvTitle = rootView.findViewById(R.id.tv_title);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /** Inflated with the parent's layout params but not attached (RecyclerView attaches rows itself). */
    public static ArticleTypeItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return new ArticleTypeItemBinding((LinearLayout) inflater.inflate(R.layout.article_type_item, parent, false));
    }
}
