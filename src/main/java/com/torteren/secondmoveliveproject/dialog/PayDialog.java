/*
 * Shows a one-off pay sheet: it inflates the pay layout, puts the price after a yuan sign and
 * routes the two buttons to the listener. It returns the Dialog already shown, so the caller can
 * dismiss it.
 */
package com.torteren.secondmoveliveproject.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.torteren.secondmoveliveproject.R;

/** Pay choice: WeChat or Alipay for a price. */
public class PayDialog {
    public interface PayDialogListener {
        void onWxPay();

        void onAlipay();
    }

    public static Dialog show(Activity activity, String price, PayDialogListener listener) {
        Dialog dialog = new Dialog(activity);
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_pay, null);
        ((TextView) view.findViewById(R.id.tvPrice)).setText("￥" + price);
        view.findViewById(R.id.tvWxPay).setOnClickListener(v -> {
            // The sheet closes before the listener runs, so anything the listener opens appears
            // with the sheet already gone.
            dialog.dismiss();
            listener.onWxPay();
        });
        view.findViewById(R.id.tvAliPay).setOnClickListener(v -> {
            dialog.dismiss();
            listener.onAlipay();
        });
        dialog.setContentView(view);
        dialog.show();
        return dialog;
    }
}
