/*
 * One list of users, each with userid, usersex, usericon, usernick, qianming, and isVip as a
 * string. guanzhu is the only mutable field, through setGuanzhu, so a row can change that flag in
 * place. data has no default and is null when absent.
 */
package com.torteren.secondmoveliveproject.bean;

import java.util.List;

/** APP_fensilsit answer. */
public class FansDataBean {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private int userid, usersex;
        private String usericon, usernick, qianming, isVip;
        private boolean guanzhu;

        public int getUserid() { return userid; }
        public int getUsersex() { return usersex; }
        public String getUsericon() { return usericon; }
        public String getUsernick() { return usernick; }
        public String getQianming() { return qianming; }
        public String getIsVip() { return isVip; }
        public boolean isGuanzhu() { return guanzhu; }
        public void setGuanzhu(boolean guanzhu) { this.guanzhu = guanzhu; }
    }
}
