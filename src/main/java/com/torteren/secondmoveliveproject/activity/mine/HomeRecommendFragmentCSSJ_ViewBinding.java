/*
 * Connects the four view fields of HomeRecommendFragmentCSSJ to views inside a root view using
 * ButterKnife, and clears them again. The constructor looks up each id with
 * findRequiredViewAsType, which throws an exception naming the field when a view is missing or has
 * another type. unbind nulls the fields and may run only once per binding.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.utils.StateLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** @noinspection ALL*/
public class HomeRecommendFragmentCSSJ_ViewBinding implements Unbinder {
    private HomeRecommendFragmentCSSJ target;

    /**
     * source must contain all four ids, whether it is the inflated page layout or any view that
     * holds them.
     */
    public HomeRecommendFragmentCSSJ_ViewBinding(HomeRecommendFragmentCSSJ target, View source) {
        this.target = target;

        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.recy_viewFans = Utils.findRequiredViewAsType(source, R.id.recy_viewFans, "field 'recy_viewFans'", RecyclerView.class);
        target.smartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout_atten, "field 'smartrefreshlayout'", SmartRefreshLayout.class);
        target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
    }

    @Override
    public void unbind() {
        HomeRecommendFragmentCSSJ target = this.target;
        // A second unbind finds target already null and throws, so each binding must be unbound
        // exactly once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.recycler = null;
            target.recy_viewFans = null;
            target.smartrefreshlayout = null;
            target.stateLayout = null;
        }
    }
}
