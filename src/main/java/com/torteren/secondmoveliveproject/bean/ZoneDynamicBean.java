/*
 * Public mutable holder for one zone post, with no getters; strings start null and sex starts at
 * zero.
 */
package com.torteren.secondmoveliveproject.bean;

/** A post in a user's zone (check-in): author, text, one image. */
public class ZoneDynamicBean {
    public String pic;
    public int sex;
    public String message;
    public String nick;
    public String fabuTime;
    public String image;
}
