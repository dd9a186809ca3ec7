/*
 * Carries the WeChat pay parameters of one pay answer. The outer object only wraps data, and
 * callers read each value through the getters of the nested DataBean.
 */
package com.torteren.secondmoveliveproject.bean;

import com.google.gson.annotations.SerializedName;

/** WeChat pay parameters as the pay endpoints answer them. */
public class WXPayBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String partnerid, prepayid, noncestr, timestamp, sign;
        /**
         * The JSON key package is mapped onto this field because package is a Java keyword and
         * cannot be used as a field name.
         */
        @SerializedName("package")
        private String packageX;

        public String getPartnerid() { return partnerid; }
        public String getPrepayid() { return prepayid; }
        public String getPackageX() { return packageX; }
        public String getNoncestr() { return noncestr; }
        public String getTimestamp() { return timestamp; }
        public String getSign() { return sign; }
    }
}
