/*
 * Only the innermost GiftListBean carries fields: id, name, picture and an int price, all
 * read-only. The outer classes are empty containers that only give it its name.
 */
package com.torteren.secondmoveliveproject.bean;

/** Gift as the gift dialog shows and sends it. */
public class IMGifsListDataBean {
    public static class DataBean {
        public static class GiftListBean {
            private int id;
            private String name;
            private String picture;
            private int price;

            public int getId() { return id; }
            public String getName() { return name; }
            public String getPicture() { return picture; }
            public int getPrice() { return price; }
        }
    }
}
