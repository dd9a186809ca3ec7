/*
 * Every field is public and can be read or written directly; only a few have getters. Most values
 * are strings, counts included, while id, sex and the state flags are ints. vipMap,
 * userAuthDtoList and signatureDto are null when absent, so getVipMap().getIsVip() needs a null
 * check on vipMap first.
 */
package com.torteren.secondmoveliveproject.bean;

import java.util.List;

/** The signed-in user's profile answer {code, msg, data}; saved as JSON by UserInfoHelper. */
public class MinePersonalBean {
    public int code;
    public String msg;
    public DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        public int id, sex, status, states, issendimg, isSettled, wxPayState;
        public String nick, pic, minimgmoney, societyShortId;
        public String charmvalue, code, createtime, diamonds, dongtai, dongtaiall, endonlinetime, fansnumall,
                giftfunction, guanzhu, invitationcode, jinbi, loginname, messagealert, mi, nearfunction,
                onlinestatus, shipinstate, shipinzb, teenagers, usercode, yinpinzb, address, xingxiang, birthday,
                mysign, tengxuncode, fansnum, lat, lon, biaoqianname, nianshouru, shengao, zhiyename, tizhong,
                isguizu, medal, guizutime, nobleid, headWear, roomcollectnum, iswanshan;
        public VipMap vipMap;
        public List<UserAuthDto> userAuthDtoList;
        public SignatureDto signatureDto;

        public int getId() { return id; }

        public int getSex() { return sex; }

        public String getPic() { return pic; }

        public String getNick() { return nick; }

        public VipMap getVipMap() { return vipMap; }
    }

    public static class VipMap {
        /**
         * A string, not a boolean, so it is compared as text.
         */
        public String isVip;

        public String getIsVip() { return isVip; }
    }

    public static class UserAuthDto {
        public String authNameEn;
        public int status;
    }

    public static class SignatureDto {
        public String voiceUrl;
        public int seconds;
    }
}
