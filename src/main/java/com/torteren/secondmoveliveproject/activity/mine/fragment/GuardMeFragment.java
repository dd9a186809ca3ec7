/*
 * Builds a guard list page whose list type comes from the caller; loading and display are
 * inherited from IGuardFragment.
 */
package com.torteren.secondmoveliveproject.activity.mine.fragment;

import androidx.fragment.app.Fragment;

/** The users who guard me. */
public class GuardMeFragment extends IGuardFragment {
    public static Fragment newInstance(String type, String unused) {
        return withType(new GuardMeFragment(), type);
    }
}
