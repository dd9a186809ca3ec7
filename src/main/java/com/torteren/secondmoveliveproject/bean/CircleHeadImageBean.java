/*
 * Avatar list of recommended people. Each CircleHeadChild carries id, pic and isguanzhu. isguanzhu
 * is the only field with a setter, so it can be changed in place on an item that is already
 * loaded.
 */
package com.torteren.secondmoveliveproject.bean;

import java.util.List;

/** Answer of mj_recommend: the avatar strip of recommended people. */
public class CircleHeadImageBean {
    private List<CircleHeadChild> data;

    public List<CircleHeadChild> getData() { return data; }

    public static class CircleHeadChild {
        private int id;
        private String pic;
        private int isguanzhu;

        public int getId() { return id; }
        public String getPic() { return pic; }
        public int getIsguanzhu() { return isguanzhu; }
        public void setIsguanzhu(int isguanzhu) { this.isguanzhu = isguanzhu; }
    }
}
