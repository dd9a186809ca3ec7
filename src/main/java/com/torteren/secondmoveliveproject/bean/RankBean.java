/*
 * Each ranking row carries userId, pic, nick, sex, yearOld, mySign, medal and the two totals. The
 * rows keep the order in which they arrived. voiceSignature comes with voiceSignatureSeconds as an
 * int. data is null when absent.
 */
package com.torteren.secondmoveliveproject.bean;

import java.util.List;

/** APP_RankList answer. */
public class RankBean {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private int userId;
        private String pic;
        private String nick;
        /**
         * Kept as a string, so sorting by it as text compares character by character; for example,
         * "9" sorts after "10". A numeric order needs parsing first.
         */
        private String totalMoney;
        private String totalMeiLi;
        private String isVip;
        private int sex;
        private String yearOld;
        private String mySign;
        private String voiceSignature;
        private int voiceSignatureSeconds;
        private String medal;

        public int getUserId() { return userId; }
        public String getPic() { return pic; }
        public String getNick() { return nick; }
        public String getTotalMoney() { return totalMoney; }
        public String getTotalMeiLi() { return totalMeiLi; }
        public String getIsVip() { return isVip; }
        public int getSex() { return sex; }
        public String getYearOld() { return yearOld; }
        public String getMySign() { return mySign; }
        public String getVoiceSignature() { return voiceSignature; }
        public int getVoiceSignatureSeconds() { return voiceSignatureSeconds; }
        public String getMedal() { return medal; }
    }
}
