/*
 * Plain public fields with no accessors, read and written directly by the DAO in the order of its
 * column list. id stays null until an insert fills it; the four int fields default to 0 and map to
 * NOT NULL columns; the rest may be null.
 */
package com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean;

/** greenDAO entity: the signed-in user's row (states == 1), table USER_DATA_BEAN. */
public class UserDataBean {
    public Long id;
    public int states, status, userId, issendimg;
    public String token, sex, isVip, pic, nick, minimgmoney, charmvalue, diamonds;
    public String dongtai, dongtaiall, endonlinetime, fansnumall, giftfunction, guanzhu, invitationcode, jinbi;
    public String loginname, messagealert, mi, nearfunction, onlinestatus, shipinstate, shipinzb, teenagers;
    public String usercode, yinpinzb, code, createtime, address, xingxiang, birthday, mysign;
    public String tengxuncode, fansnum, lat, lon, biaoqianname, nianshouru, shengao, zhiyename;
    public String tizhong, isguizu, medal, guizutime, nobleid, headWear, roomcollectnum, iswanshan;
}
