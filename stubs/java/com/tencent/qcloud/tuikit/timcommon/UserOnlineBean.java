// Stand-in for the online-status bean of the app's TUIKit module (com.tencent.qcloud.tuikit.timcommon, not served
// by any registry): the getUserOnLine answer {"code", "data":[{"onlinestatus", "region"}]}, read with Gson.
package com.tencent.qcloud.tuikit.timcommon;

import java.util.List;

public class UserOnlineBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int onlinestatus;
        private String region;

        public int getOnlinestatus() {
            return onlinestatus;
        }

        public String getRegion() {
            return region;
        }
    }
}
