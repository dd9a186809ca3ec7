/*
 * data holds list, the plans as ListDTO entries, and user, the current user's pic, nick, isVip and
 * vipEndDate, all of them strings. data, list and user are null when absent, so each level needs a
 * check.
 */
package com.torteren.secondmoveliveproject.bean;

import java.util.List;

/** APP_VIP_LIST answer: plans and the user's VIP state. */
public class VipBean {
    private DataDTO data;

    public DataDTO getData() { return data; }

    public static class DataDTO {
        private List<ListDTO> list;
        private UserDTO user;

        public List<ListDTO> getList() { return list; }
        public UserDTO getUser() { return user; }

        public static class ListDTO {
            /**
             * An Integer rather than an int, so it is null when absent. Unboxing a missing id into
             * an int throws a NullPointerException.
             */
            private Integer id;
            private String strKey;
            /**
             * A string, so the caller must parse it before doing any arithmetic or numeric
             * comparison.
             */
            private String price;

            public Integer getId() { return id; }
            public String getStrKey() { return strKey; }
            public String getPrice() { return price; }
        }

        public static class UserDTO {
            private String pic, nick, isVip, vipEndDate;

            public String getPic() { return pic; }
            public String getNick() { return nick; }
            public String getIsVip() { return isVip; }
            public String getVipEndDate() { return vipEndDate; }
        }
    }
}
