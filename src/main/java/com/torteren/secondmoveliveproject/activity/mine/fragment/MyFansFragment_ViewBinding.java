/*
 * Binds MyFansFragment's list, refresh layout and state layout by id, and clears them in unbind. A
 * second unbind throws.
 */
package com.torteren.secondmoveliveproject.activity.mine.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.utils.StateLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MyFansFragment_ViewBinding implements Unbinder {
  private MyFansFragment target;

  public MyFansFragment_ViewBinding(MyFansFragment target, View view) {
    this.target = target;

    // Each required lookup throws if its id is missing from the layout or the view has another
    // type.
    target.recy_fansView = Utils.findRequiredViewAsType(view, R.id.recy_fansView, "field 'recy_fansView'", RecyclerView.class);
    target.smartrefreshlayout_fans = Utils.findRequiredViewAsType(view, R.id.smartrefreshlayout_fans, "field 'smartrefreshlayout_fans'", SmartRefreshLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(view, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
  }

  @Override
  public void unbind() {
    MyFansFragment target = this.target;
    // The target is cleared before the fields are, so a repeated unbind fails at once instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recy_fansView = null;
    target.smartrefreshlayout_fans = null;
    target.stateLayout = null;
  }
}
