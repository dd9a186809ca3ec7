/*
 * When the popup is dismissed, sets the activity window's alpha back to 1.0, fully opaque. The
 * attributes must be written back with setAttributes, because changing the object alone does not
 * update the window.
 */
package com.torteren.secondmoveliveproject.activity;

import android.view.WindowManager;
import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
    final VoiceRoomMasterActivity activity;

    PopupDismissListener(VoiceRoomMasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        attributes.alpha = 1.0f;
        activity.getWindow().setAttributes(attributes);
    }
}
