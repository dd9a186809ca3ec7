/*
 * A bottom sheet that its own constructor shows; setData then fills it with one text row per item.
 * A row reports its text to moreItemListener and closes the sheet, while tvCancel only closes it.
 */
package com.torteren.secondmoveliveproject.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.torteren.secondmoveliveproject.databinding.DialogMoreSettingsBinding;

import java.util.List;

/** Bottom menu of text items; shown as soon as it is built. Picking an item tells the listener and closes it. */
public class MoreSettingsDialog {
    public final DialogMoreSettingsBinding binding;
    public final Dialog dialog;
    public MoreItemListener moreItemListener;

    public interface MoreItemListener {
        void onItemClick(String item);
    }

    public MoreSettingsDialog(Activity activity) {
        binding = DialogMoreSettingsBinding.inflate(activity.getLayoutInflater());
        dialog = DialogUtils.createBottomDialog(binding.rootView);
        binding.tvCancel.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    public void setData(List<String> items) {
        // Clearing first means each call replaces the rows rather than adding to them; an empty
        // list leaves only the cancel text.
        binding.llItems.removeAllViews();
        for (String item : items) {
            TextView tv = new TextView(binding.rootView.getContext());
            tv.setText(item);
            // These padding values are raw pixels, not dp.
            tv.setPadding(32, 24, 32, 24);
            tv.setTextColor(0xFF333333);
            tv.setOnClickListener(v -> {
                // The listener is read when the row is tapped, so it may be set after setData;
                // when it is null, the tap only dismisses the sheet.
                if (moreItemListener != null) moreItemListener.onItemClick(item);
                dialog.dismiss();
            });
            binding.llItems.addView(tv);
        }
    }
}
