/*
 * Comments on one post. Each DataBean is one comment, with its author, counts, time, neirong, and
 * hfList of first replies. hfcount is a separate field, so it can differ from the size of hfList.
 */
package com.torteren.secondmoveliveproject.bean;

import java.util.ArrayList;
import java.util.List;

/** Comments of a post with their first replies. */
public class DynamicPingLunBean {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private int id, userId, sex, num, dzstate, hfcount;
        private String pic, nick, createtime, neirong;
        /**
         * Starts empty. Each HfListBean carries only the replier's hfnick and the reply text
         * hfneirong.
         */
        private List<HfListBean> hfList = new ArrayList<>();

        public int getId() { return id; }
        public int getUserId() { return userId; }
        public String getPic() { return pic; }
        public String getNick() { return nick; }
        public int getSex() { return sex; }
        public int getNum() { return num; }
        public int getDzstate() { return dzstate; }
        public String getCreatetime() { return createtime; }
        public String getNeirong() { return neirong; }
        public int getHfcount() { return hfcount; }
        public List<HfListBean> getHfList() { return hfList; }
    }

    public static class HfListBean {
        private String hfnick, hfneirong;

        public String getHfnick() { return hfnick; }
        public String getHfneirong() { return hfneirong; }
    }
}
