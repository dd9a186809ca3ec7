/*
 * Binds MountShopFragment's views from an inflated layout and clears them again. The constructor
 * looks up five views by id and stores them in the fragment's fields. It also wires the pay button
 * so that each click calls target.tv_PayBuy(). unbind nulls those fields, removes the click
 * listener and can run only once per binding.
 */
package com.torteren.secondmoveliveproject.activity.mine.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.utils.StateLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MountShopFragment_ViewBinding implements Unbinder {
  private MountShopFragment target;

  /**
   * The pay button is kept here so that unbind can later remove the click listener it set on it.
   */
  private View payBuyView;

  public MountShopFragment_ViewBinding(MountShopFragment target, View view) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has another type, so a layout
    // without any of these views fails at bind time.
    target.recyview_react = Utils.findRequiredViewAsType(view, R.id.recyview_react, "field 'recyview_react'", RecyclerView.class);
    target.smartrefreshlayout = Utils.findRequiredViewAsType(view, com.yitian.ytapp.R.id.smartrefreshlayout, "field 'smartrefreshlayout'", SmartRefreshLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(view, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
    target.tv_zhuanshi = Utils.findRequiredViewAsType(view, R.id.tv_zhuanshi, "field 'tv_zhuanshi'", TextView.class);
    target.tv_shiyongQX = Utils.findRequiredViewAsType(view, R.id.tv_shiyongQX, "field 'tv_shiyongQX'", TextView.class);
    // After this assignment `view` is the pay button, not the root, so this lookup comes after all
    // the field lookups.
    view = Utils.findRequiredView(view, R.id.tv_PayBuy, "method 'tv_PayBuy'");
    payBuyView = view;
    // Butter Knife's debouncing listener drops repeat clicks that come in quick succession, so a
    // fast double tap calls tv_PayBuy once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_PayBuy();
      }
    });
  }

  @Override
  public void unbind() {
    MountShopFragment target = this.target;
    // this.target is cleared first, so a second unbind throws instead of touching a fragment that
    // was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyview_react = null;
    target.smartrefreshlayout = null;
    target.stateLayout = null;
    target.tv_zhuanshi = null;
    target.tv_shiyongQX = null;

    payBuyView.setOnClickListener(null);
    payBuyView = null;
  }
}
