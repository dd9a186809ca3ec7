/*
 * Answer wrapper with code, msg and data. The constructor sets only code and msg and leaves data
 * null, so an instance built by hand carries a status without a profile. DataBean implements
 * Serializable, so a profile can be put in an Intent extra or a Bundle. It mixes private fields
 * that have getters with public fields, such as bgbeizhu, minGroupId, trendsNum and isJoin, that
 * are read directly.
 */
package com.torteren.secondmoveliveproject.bean;

import java.io.Serializable;

/** A user's profile as the profile screen loads it. */
public class GetOtherUserDataBean {
    private int code;
    private String msg;
    private DataBean data;

    public GetOtherUserDataBean(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean implements Serializable {
        private int id;
        private String tengxuncode;
        public String bgbeizhu;
        private String nick;
        private int sex;
        private String xingxiang;
        private String usercode;
        public String definition;
        public String minGroupId;
        public int trendsNum;
        public String minGroupName;
        public String groupHeads;
        public int isJoin;

        public int getId() { return id; }
        public String getTengxuncode() { return tengxuncode; }
        public String getNick() { return nick; }
        public int getSex() { return sex; }
        public String getXingxiang() { return xingxiang; }
        public String getUsercode() { return usercode; }
    }
}
