/*
 * Holds only mwebUrl, a public field with no getter.
 */
package com.torteren.secondmoveliveproject.bean;

/** WeChat H5 pay page. */
public class H5WXPayBean {
    public String mwebUrl;
}
