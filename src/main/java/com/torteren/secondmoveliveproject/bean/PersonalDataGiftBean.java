/*
 * The profile details are all strings, age and shengao included, so they show as they are without
 * parsing. giftList starts empty, and each GiftListBean pairs a picture with an int giftnum. There
 * are only getters, and data is null when absent.
 */
package com.torteren.secondmoveliveproject.bean;

import java.util.ArrayList;
import java.util.List;

/** APP_getTgiftQiang answer: profile details and the gift wall. */
public class PersonalDataGiftBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private List<GiftListBean> giftList = new ArrayList<>();
        private String biaoqian;
        private String age;
        private String xueli;
        private String address;
        private String nianshouru;
        private String xingzuo;
        private String shengao;
        private String zhiye;
        private String accountNumber;

        public List<GiftListBean> getGiftList() { return giftList; }
        public String getBiaoqian() { return biaoqian; }
        public String getAge() { return age; }
        public String getXueli() { return xueli; }
        public String getAddress() { return address; }
        public String getNianshouru() { return nianshouru; }
        public String getXingzuo() { return xingzuo; }
        public String getShengao() { return shengao; }
        public String getZhiye() { return zhiye; }
        public String getAccountNumber() { return accountNumber; }

        public static class GiftListBean {
            private String picture;
            private int giftnum;

            public String getPicture() { return picture; }
            public int getGiftnum() { return giftnum; }
        }
    }
}
