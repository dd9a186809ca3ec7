/*
 * Connects recy_viewFans, smartrefreshlayout and stateLayout of HomeRecommendFragment to views
 * inside a root view using ButterKnife, and nulls them in unbind. It follows the
 * HomeRecommendFragmentCSSJ binding but has no recycler field.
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
public class HomeRecommendFragment_ViewBinding implements Unbinder {
    private HomeRecommendFragment target;

    /**
     * Each lookup throws, naming its field, when the id is missing from source or the view has a
     * different type.
     */
    public HomeRecommendFragment_ViewBinding(HomeRecommendFragment target, View source) {
        this.target = target;

        target.recy_viewFans = Utils.findRequiredViewAsType(source, R.id.recy_viewFans, "field 'recy_viewFans'", RecyclerView.class);
        target.smartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout_atten, "field 'smartrefreshlayout'", SmartRefreshLayout.class);
        target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
    }

    @Override
    public void unbind() {
        HomeRecommendFragment target = this.target;
        // Clearing twice throws, because the first unbind already set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.recy_viewFans = null;
            target.smartrefreshlayout = null;
            target.stateLayout = null;
        }
    }
}
