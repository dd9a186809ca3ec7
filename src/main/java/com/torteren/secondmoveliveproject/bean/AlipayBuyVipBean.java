/*
 * Read-only holder with no setters. getData returns null when data was never set, and the order
 * string is then unreachable.
 */
package com.torteren.secondmoveliveproject.bean;

/** Alipay order string for a VIP purchase. */
public class AlipayBuyVipBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String orderString;

        public String getOrderString() { return orderString; }
    }
}
