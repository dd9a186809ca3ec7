/*
 * One page of posts. data starts as an empty list. Each DataBean describes one post with its
 * author, sex, time, text, images, counts and flags. Only givenum, dzstate and isBeckoning have
 * setters, so a loaded row can change just those values in place without reloading the page.
 * definition is a public field with no getter and is read directly.
 */
package com.torteren.secondmoveliveproject.bean;

import java.util.ArrayList;
import java.util.List;

/** APP_getTdongtai answer: a page of posts. */
public class DyNamicListDataBean {
    private List<DataBean> data = new ArrayList<>();

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private int userid;
        private String nick;
        private String pic;
        private int sex;
        private String fabuTime;
        private String message;
        /**
         * Starts empty, but it can still be replaced with null when the object is filled from
         * outside.
         */
        private List<String> imageList = new ArrayList<>();
        private int givenum;
        private int commentnum;
        private int zhuanfa;
        private String toushi;
        private String medal;
        private int dzstate;
        private int isTop;
        public String definition;
        private int isBeckoning;
        private String tengxuncode;

        public int getId() { return id; }
        public int getUserid() { return userid; }
        public String getNick() { return nick; }
        public String getPic() { return pic; }
        public int getSex() { return sex; }
        public String getFabuTime() { return fabuTime; }
        public String getMessage() { return message; }
        /**
         * Returns a new empty list when imageList is null, so callers can iterate without a null
         * check. Items added to that returned list are not kept.
         */
        public List<String> getImageList() { return imageList == null ? new ArrayList<>() : imageList; }
        public int getGivenum() { return givenum; }
        public void setGivenum(int givenum) { this.givenum = givenum; }
        public int getCommentnum() { return commentnum; }
        public int getZhuanfa() { return zhuanfa; }
        public String getToushi() { return toushi; }
        public String getMedal() { return medal; }
        public int getDzstate() { return dzstate; }
        public void setDzstate(int dzstate) { this.dzstate = dzstate; }
        public int getIsTop() { return isTop; }
        public int getIsBeckoning() { return isBeckoning; }
        public void setIsBeckoning(int isBeckoning) { this.isBeckoning = isBeckoning; }
        public String getTengxuncode() { return tengxuncode; }
    }
}
