/*
 * Toasts use the application context, so no Activity is held. Callers need a Looper thread,
 * normally the main one.
 */
package com.torteren.secondmoveliveproject.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.torteren.secondmoveliveproject.base.BaseAppLication;

/** Short toasts with the application context; empty texts are skipped. */
public class ToastUtils {
    public static void showToast(String text) {
        if (!TextUtils.isEmpty(text)) Toast.makeText(BaseAppLication.getAppContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void show(String text) {
        // Alias with the same empty-text rule.
        showToast(text);
    }
}
