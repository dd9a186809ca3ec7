package com.torteren.secondmoveliveproject.bean;

import java.util.List;

/** Own profile answer (UserInfoCallback). */
public class MinePersonalBean {
    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public int id, sex, status, states, issendimg;
        public String nick, pic, charmvalue, code, createtime, diamonds, dongtai, dongtaiall, endonlinetime,
                fansnumall, giftfunction, guanzhu, invitationcode, jinbi, loginname, messagealert, mi,
                nearfunction, onlinestatus, shipinstate, shipinzb, teenagers, usercode, yinpinzb, address,
                xingxiang, birthday, mysign, tengxuncode, fansnum, lat, lon, biaoqianname, nianshouru, shengao,
                zhiyename, tizhong, isguizu, medal, guizutime, nobleid, headWear, roomcollectnum, iswanshan,
                minimgmoney;
        public VipMap vipMap;
        public List<UserAuthDto> userAuthDtoList;
        public SignatureDto signatureDto;
    }

    public static class VipMap {
        public String isVip;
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
