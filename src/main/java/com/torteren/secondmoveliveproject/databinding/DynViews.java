/*
 * Finds a child view by ID and returns it cast to the type the caller expects. When the view is
 * absent it throws a NullPointerException naming the ID's resource, so bindings fail at
 * construction instead of later.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.View;

/** Required-view lookup shared by the hand-written bindings of this area. */
final class DynViews {
    private DynViews() {
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T req(View root, int id) {
        View v = root.findViewById(id);
        if (v == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return (T) v;
    }
}
