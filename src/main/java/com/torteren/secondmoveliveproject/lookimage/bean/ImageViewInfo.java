/*
 * Serializable holder of one viewer image's url, which may be null.
 */
package com.torteren.secondmoveliveproject.lookimage.bean;

import java.io.Serializable;

/** One image of the full-screen viewer. */
public class ImageViewInfo implements Serializable {
    public String url;
}
