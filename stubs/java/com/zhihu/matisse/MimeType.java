/*
 * Lists only JPEG, PNG and GIF, so ofImage lacks Matisse's BMP and WEBP.
 */
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

/** Stand-in for Matisse's MimeType. */
public enum MimeType {
    JPEG, PNG, GIF;

    public static Set<MimeType> ofImage() {
        return EnumSet.of(JPEG, PNG, GIF);
    }
}
