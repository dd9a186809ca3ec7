/*
 * Groups the views of the included video block: the block's root, an inner ConstraintLayout
 * videoView and the picture givVideoPic. ItemZoneDynamicBinding keeps one instance as inVideo, and
 * the caller supplies all three references.
 */
package com.torteren.secondmoveliveproject.databinding;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding of layout layout_video (included as in_video). */
public final class LayoutVideoBinding {
    public final ConstraintLayout rootView;
    public final ConstraintLayout videoView;
    public final ImageFilterView givVideoPic;

    public LayoutVideoBinding(ConstraintLayout rootView, ConstraintLayout videoView, ImageFilterView givVideoPic) {
        this.rootView = rootView;
        this.videoView = videoView;
        this.givVideoPic = givVideoPic;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
