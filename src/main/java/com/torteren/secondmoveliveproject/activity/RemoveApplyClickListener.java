/*
 * Reject button for one applicant. It removes the entry at the stored position from applyList,
 * updates the pending-count badge, and refreshes the adapter.
 */
package com.torteren.secondmoveliveproject.activity;

import android.view.View;

final class RemoveApplyClickListener implements View.OnClickListener {
    final ApplyListAdapter adapter;
    final int position;

    RemoveApplyClickListener(ApplyListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        adapter.activity.applyList.remove(position);
        if (adapter.activity.applyList.size() > 0) {
            adapter.activity.tv_textPMNum.setVisibility(View.VISIBLE);
            adapter.activity.tv_textPMNum.setText("" + adapter.activity.applyList.size());
        } else {
            adapter.activity.tv_textPMNum.setVisibility(View.GONE);
        }
        // Refreshing rebinds every row, so each remaining row's listeners get its new position
        // after the removal.
        adapter.notifyDataSetChanged();
    }
}
