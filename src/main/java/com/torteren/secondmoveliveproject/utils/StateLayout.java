/*
 * Overlays a spinner and a centred message on the layout. show toggles between them and records
 * whether the current state is an error, which gates the retry tap.
 */
package com.torteren.secondmoveliveproject.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** Shows one of three states over a list: loading, empty, or error (tap to retry). */
public class StateLayout extends FrameLayout {
    public interface RefreshListener {
        void refreshClick();

        void loginClick();
    }

    private final ProgressBar loading;
    private final TextView message;
    private RefreshListener listener;
    /**
     * True only while the error view shows, and only then does a message tap call refreshClick.
     */
    private boolean error;

    public StateLayout(Context context) { this(context, null); }

    public StateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        loading = new ProgressBar(context);
        message = new TextView(context);
        message.setTextColor(Color.DKGRAY);
        message.setGravity(Gravity.CENTER);
        addView(loading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(message, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        message.setOnClickListener(v -> {
            // Taps in the empty state do nothing. Without a listener, error taps do nothing too.
            if (error && listener != null) listener.refreshClick();
        });
        // Starts in the loading state, so a new layout shows the spinner until told otherwise.
        showLoadingView();
    }

    public void setRefreshListener(RefreshListener listener) { this.listener = listener; }

    public void showLoadingView() { show(true, null, false); }

    public void showEmptyView() { show(false, "暂无数据", false); }

    public void showErrorView() { show(false, "加载失败，点击重试", true); }

    /**
     * Loading hides the message and sets its text to null, and the other states hide the spinner.
     * For example, showErrorView sets error true and shows the retry text.
     */
    private void show(boolean isLoading, String text, boolean isError) {
        error = isError;
        loading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        message.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        message.setText(text);
    }
}
