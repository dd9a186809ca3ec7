/*
 * Wraps a LinearLayout root holding a SmartRefreshLayout, a RecyclerView and two text views. The
 * constructor is private, so bind is the only way to get an instance. bind takes a view already
 * inflated elsewhere, casts it to LinearLayout and finds each child by ID.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torteren.secondmoveliveproject.R;

/** View binding of layout fragment_msg_circle_recommend (written by hand). */
public final class CircleRecommendBinding {
    public final LinearLayout rootView;
    public final SmartRefreshLayout rvRefreshLayout;
    public final RecyclerView rvRecommend;
    public final TextView tvRefresh;
    public final TextView tvJoin;

    private CircleRecommendBinding(LinearLayout rootView, SmartRefreshLayout rvRefreshLayout, RecyclerView rvRecommend, TextView tvRefresh, TextView tvJoin) {
        this.rootView = rootView;
        this.rvRefreshLayout = rvRefreshLayout;
        this.rvRecommend = rvRecommend;
        this.tvRefresh = tvRefresh;
        this.tvJoin = tvJoin;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Absent IDs yield null fields rather than an exception, so callers must cope with nulls if
     * the layout changes.
     */
    public static CircleRecommendBinding bind(View v) {
        return new CircleRecommendBinding((LinearLayout) v,
                v.findViewById(R.id.rv_refresh_layout),
                v.findViewById(R.id.rv_recommend),
                v.findViewById(R.id.tv_refresh),
                v.findViewById(R.id.tv_join));
    }
}
