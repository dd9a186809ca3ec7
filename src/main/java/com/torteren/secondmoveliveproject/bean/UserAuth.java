/*
 * One list of badges, each with an authName, an int status and two logo strings, logo and
 * blackLogo, so a screen can pick either image. data starts empty, and there are only getters.
 */
package com.torteren.secondmoveliveproject.bean;

import java.util.ArrayList;
import java.util.List;

/** APP_USERAUTHSTATUS answer: the user's verification badges. */
public class UserAuth {
    private List<DataBean> data = new ArrayList<>();

    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String authName;
        private int status;
        private String logo;
        private String blackLogo;

        public String getAuthName() { return authName; }
        public int getStatus() { return status; }
        public String getLogo() { return logo; }
        public String getBlackLogo() { return blackLogo; }
    }
}
