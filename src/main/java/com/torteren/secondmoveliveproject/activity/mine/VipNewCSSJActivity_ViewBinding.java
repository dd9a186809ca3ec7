/*
 * Binds VipNewCSSJActivity's views and click handlers the way ButterKnife's generated binders do,
 * and undoes them in unbind(). The constructor fills eleven typed view fields on the target. It
 * then attaches one debouncing click listener to each id in CLICK_IDS and keeps the views so that
 * unbind can detach them. Every click goes to target.onClick. The view whose id equals
 * R.id.rl_back also calls target.back() first. unbind() clears the target reference, nulls every
 * field and removes every listener. A second call throws.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.torteren.secondmoveliveproject.R;

public class VipNewCSSJActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind(), which marks the binding as spent.
     */
    private VipNewCSSJActivity target;

    /**
     * Click view ids, bound in this order. clickViews holds the matching views at the same
     * indices.
     */
    private static final int[] CLICK_IDS = {2131298502, 2131298955, 2131299008, 2131299009, 2131299010, 2131299011, 2131299012, 2131299013};
    private final View[] clickViews = new View[CLICK_IDS.length];

    public VipNewCSSJActivity_ViewBinding(final VipNewCSSJActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted description when a view is absent or of
        // another type. So the layout must contain all of these.
        target.tvOpen = Utils.findRequiredViewAsType(source, R.id.tvOpen, "field 'tvOpen'", TextView.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", RoundedImageView.class);
        target.llNick = Utils.findRequiredViewAsType(source, R.id.llNick, "field 'llNick'", LinearLayout.class);
        target.recyclerPrice = Utils.findRequiredViewAsType(source, R.id.recyclerPrice, "field 'recyclerPrice'", RecyclerView.class);
        target.tvAccept = Utils.findRequiredViewAsType(source, R.id.tv_accept, "field 'tvAccept'", TextView.class);
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
        target.tvVip4 = Utils.findRequiredViewAsType(source, R.id.tvVip4, "field 'tvVip4'", TextView.class);
        target.tvVip5 = Utils.findRequiredViewAsType(source, R.id.tvVip5, "field 'tvVip5'", TextView.class);
        target.tvVip6 = Utils.findRequiredViewAsType(source, R.id.tvVip6, "field 'tvVip6'", TextView.class);
        target.tvVipStatus = Utils.findRequiredViewAsType(source, R.id.tvVipStatus, "field 'tvVipStatus'", TextView.class);
        target.vipLogo = Utils.findRequiredViewAsType(source, R.id.vipLogo, "field 'vipLogo'", ImageView.class);
        for (int i = 0; i < CLICK_IDS.length; i++) {
            // Decided once per view at bind time, so the listener does not compare ids on each
            // click.
            final boolean back = CLICK_IDS[i] == R.id.rl_back;
            // Every id in the list must exist in the layout, since the required lookup fails
            // otherwise.
            View view = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onClick'");
            clickViews[i] = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    // back() runs before onClick for the back view, and onClick still receives
                    // that view afterwards.
                    if (back) target.back();
                    target.onClick(p0);
                }
            });
        }
    }

    @Override
    public void unbind() {
        VipNewCSSJActivity target = this.target;
        // Guards against a double unbind, because target is already null after the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvOpen = null;
        target.ivHead = null;
        target.llNick = null;
        target.recyclerPrice = null;
        target.tvAccept = null;
        target.tvNickName = null;
        target.tvVip4 = null;
        target.tvVip5 = null;
        target.tvVip6 = null;
        target.tvVipStatus = null;
        target.vipLogo = null;
        for (int i = 0; i < clickViews.length; i++) {
            // Each listener is detached before the slot is cleared, so the views stop holding the
            // target.
            clickViews[i].setOnClickListener(null);
            clickViews[i] = null;
        }
    }
}
