/*
 * One list of people, each with id, nick, pic, mysign and voiceUrl, all read-only. data is null
 * when the answer has none, so callers have to check it before iterating.
 */
package com.torteren.secondmoveliveproject.bean;

import java.util.List;

/** People list of the home tabs. */
public class NearbyPeopleBean {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private int id;
        private String nick, pic, mysign, voiceUrl;

        public int getId() { return id; }
        public String getNick() { return nick; }
        public String getPic() { return pic; }
        public String getMysign() { return mysign; }
        public String getVoiceUrl() { return voiceUrl; }
    }
}
