/*
 * Builder keeps one SpannableStringBuilder. Each append spans the new part with the proportion
 * current at that moment, and into shows the result.
 */
package com.torteren.secondmoveliveproject.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

/** Builds a text from parts; each part is drawn at the proportion set before it is appended. */
public class SpannableHelper {
    public static Builder create(String text, Context context) {
        // The first part always gets proportion 1, since the builder is new.
        return new Builder().append(text);
    }

    public static class Builder {
        public float proportion = 1f;
        private final SpannableStringBuilder text = new SpannableStringBuilder();

        public Builder append(String part) {
            int start = text.length();
            text.append(part);
            // For example, append "12", set proportion 0.5, then append ".5": only ".5" draws at
            // half size. Exclusive ends keep later text out of this span.
            text.setSpan(new RelativeSizeSpan(proportion), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        public void into(TextView view) {
            view.setText(text);
        }
    }
}
