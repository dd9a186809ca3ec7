/*
 * Routes read and write the Store's tables, and the join, quit, notice and red-packet calls check
 * membership, ownership or what was already opened before changing any row.
 */
package com.torteren.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;

import java.util.ArrayList;
import java.util.List;

/** Group chats (店铺): the circles rows of type 2 with their circle_members and circle_signins (circle area's tables),
 *  plus group_orders, red_packs and red_pack_opens. The group calls name their user by the body's userId. */
public class GroupApi {
    public static void register(Backend b) {
        Store s = b.store;
        b.route(BaseNetWorkAllApi.APP_GROUP_INFO, r -> info(s, group(s, "shortId", r.str("shortId")), caller(s, r)));
        b.route(BaseNetWorkAllApi.GROUP_PREVIEW_DETAIL, r -> {
            JsonObject g = group(s, "id", r.str("societyId"));
            int id = g.get("id").getAsInt();
            JsonObject out = new JsonObject();
            JsonArray users = new JsonArray();
            int online = 0, received = 0;
            for (JsonObject m : rows(s, "circle_members", "groupId", id)) {
                JsonObject u = s.find("users", "id", m.get("userId").getAsString());
                if (u == null) continue;
                JsonObject gu = new JsonObject();
                gu.add("userId", u.get("id"));
                gu.add("nick", u.get("nick"));
                gu.add("pic", u.get("pic"));
                gu.addProperty("onlinestatus", m.has("onlinestatus") ? m.get("onlinestatus").getAsInt() : 2);
                if (gu.get("onlinestatus").getAsInt() == 1) online++;
                users.add(gu);
            }
            JsonArray signs = new JsonArray();
            List<JsonObject> all = rows(s, "circle_signins", "groupId", id);
            for (JsonObject si : all) received += si.get("dia").getAsInt();
            for (JsonObject si : Store.page(all, r.num("page", 1), r.num("pageSize", 10))) {
                JsonObject o = si.deepCopy();
                JsonObject u = s.find("users", "id", si.get("userId").getAsString());
                if (u != null) {
                    o.add("nick", u.get("nick"));
                    o.add("pic", u.get("pic"));
                }
                signs.add(o);
            }
            JsonObject pool = new JsonObject();
            for (String f : new String[]{"taskType", "visitNum", "manDia", "woManDia"}) pool.addProperty(f, g.has(f) ? g.get(f).getAsInt() : 0);
            pool.addProperty("signinNum", all.size());
            pool.addProperty("onlineNum", online);
            pool.addProperty("receiveDia", received);
            pool.addProperty("surplusDia", Math.max(0, (g.has("diaPool") ? g.get("diaPool").getAsInt() : 0) - received));
            out.add("allGroupUser", users);
            out.add("rongMinGroupJackpot", pool);
            out.add("signInList", signs);
            return out;
        });
        b.route(BaseNetWorkAllApi.APPLY_GROUP_FREE_JOIN, r -> {
            JsonObject u = caller(s, r), g = group(s, "shortId", r.str("shortId"));
            if (joined(s, g, u)) throw new ApiError(1, "已加入该店铺");
            if (price(g, u) != null) throw new ApiError(1, "该店铺需付费加入");
            JsonObject m = new JsonObject();
            m.addProperty("id", s.nextId("circle_members"));
            m.add("groupId", g.get("id"));
            m.add("userId", u.get("id"));
            m.addProperty("role", 1);
            m.addProperty("onlinestatus", 1);
            s.table("circle_members").add(m);
            return null;
        });
        b.route(BaseNetWorkAllApi.APPLY_GROUP_PAY_JOIN, r -> {
            JsonObject u = caller(s, r), g = group(s, "shortId", r.str("shortId"));
            if (joined(s, g, u)) throw new ApiError(1, "已加入该店铺");
            String price = price(g, u);
            if (price == null) throw new ApiError(1, "该店铺免费加入");
            int type = r.num("type", 0);
            if (type != 1 && type != 2) throw new ApiError(1, "请选择支付方式");
            // the order stays unpaid: only the payment provider's notice would mark it paid
            JsonObject o = new JsonObject();
            long id = s.nextId("group_orders");
            o.addProperty("id", id);
            o.add("groupId", g.get("id"));
            o.add("userId", u.get("id"));
            o.addProperty("type", type);
            o.addProperty("price", price);
            o.addProperty("paid", false);
            s.table("group_orders").add(o);
            // This Alipay order string carries only app_id and biz_content with no signature,
            // unlike a real Alipay app-pay order string, which also carries fields such as method,
            // charset, timestamp and sign.
            if (type == 2) return "app_id=alipay&biz_content={\"out_trade_no\":\"G" + id + "\",\"total_amount\":\"" + price + "\"}";
            // These WeChat Pay fields are fixed patterns built from the order id, not a prepay id
            // and signature issued by WeChat Pay, so no real payment can start from them.
            JsonObject wx = new JsonObject();
            wx.addProperty("partnerid", "1900000109");
            wx.addProperty("prepayid", "wx_prepay_G" + id);
            wx.addProperty("package", "Sign=WXPay");
            wx.addProperty("noncestr", "n" + id);
            wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            wx.addProperty("sign", "sign" + id);
            return wx;
        });
        b.route(BaseNetWorkAllApi.APP_GROUP_QUIT, r -> {
            JsonObject u = caller(s, r), g = group(s, "id", r.str("groupId"));
            if (g.get("userId").getAsInt() == u.get("id").getAsInt()) throw new ApiError(1, "群主不能退出店铺");
            JsonObject m = member(s, g, u);
            if (m == null) throw new ApiError(1, "未加入该店铺");
            s.table("circle_members").remove(m);
            throw new ApiError(0, "已退出店铺"); // code 0 with the text the screen toasts
        });
        b.route(BaseNetWorkAllApi.APP_GROUP_NOTICE, r -> {
            JsonObject u = caller(s, r), g = group(s, "id", r.str("groupId"));
            if (g.get("userId").getAsInt() != u.get("id").getAsInt()) throw new ApiError(1, "只有群主可以修改公告");
            g.addProperty("noticeTitle", r.str("noticeTitle"));
            g.addProperty("noticeContent", r.str("noticeContent"));
            return null;
        });
        b.route(BaseNetWorkAllApi.GROUP_RED_PACK_INFO, r -> pack(s, r.str("packetsId"), caller(s, r)));
        b.route(BaseNetWorkAllApi.GROUP_OPEN_RED_PACK, r -> {
            JsonObject u = caller(s, r), p = pack(s, r.str("packetId"), u);
            if (p.get("isGet").getAsInt() != 1) throw new ApiError(1, "已领取");
            JsonObject raw = s.find("red_packs", "id", r.str("packetId"));
            if (opens(s, raw).size() >= raw.get("num").getAsInt()) throw new ApiError(1, "红包已抢完");
            JsonObject o = new JsonObject();
            o.add("packetId", raw.get("id"));
            o.add("userId", u.get("id"));
            o.add("price", raw.get("price"));
            // a packet of type 2 is credited at once, the others wait for the sender's confirmation
            o.addProperty("state", raw.get("packetsType").getAsInt() == 2 ? 2 : 3);
            s.table("red_pack_opens").add(o);
            JsonObject out = new JsonObject();
            out.add("price", raw.get("price"));
            return out;
        });
    }

    /** The caller named by the body's userId; 1001 when unknown. */
    static JsonObject caller(Store s, Req r) throws ApiError {
        JsonObject u = s.find("users", "id", r.str("userId"));
        if (u == null) throw new ApiError(1001, "请重新登录");
        return u;
    }

    static JsonObject group(Store s, String field, String value) throws ApiError {
        for (JsonObject g : s.table("circles")) {
            if (g.get("type").getAsInt() == 2 && value != null && g.get(field).getAsString().equals(value)) return g;
        }
        throw new ApiError(1, "店铺不存在");
    }

    static List<JsonObject> rows(Store s, String table, String field, int value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : s.table(table)) if (row.get(field).getAsInt() == value) out.add(row);
        return out;
    }

    static JsonObject member(Store s, JsonObject g, JsonObject u) {
        for (JsonObject m : rows(s, "circle_members", "groupId", g.get("id").getAsInt())) {
            if (m.get("userId").getAsInt() == u.get("id").getAsInt()) return m;
        }
        return null;
    }

    /** A member row, or the owner. */
    static boolean joined(Store s, JsonObject g, JsonObject u) {
        return member(s, g, u) != null || g.get("userId").getAsInt() == u.get("id").getAsInt();
    }

    /** The join price for the user's sex, or null when joining is free. */
    static String price(JsonObject g, JsonObject u) {
        if (g.get("isMoney").getAsInt() == 1) return null;
        int sex = u.has("sex") ? u.get("sex").getAsInt() : 0;
        String p = sex == 1 ? str(g, "nanMoney") : sex == 2 ? str(g, "nvMoney") : null;
        return p == null || p.isEmpty() || Double.parseDouble(p) == 0 ? null : p;
    }

    static String str(JsonObject o, String f) {
        return o.has(f) && !o.get(f).isJsonNull() ? o.get(f).getAsString() : null;
    }

    static JsonObject info(Store s, JsonObject g, JsonObject u) {
        JsonObject out = g.deepCopy();
        out.addProperty("isJoin", joined(s, g, u) ? 2 : 1);
        return out;
    }

    static List<JsonObject> opens(Store s, JsonObject pack) {
        return rows(s, "red_pack_opens", "packetId", pack.get("id").getAsInt());
    }

    /** A red packet as the user sees it: isGet 1 = can open, else the state of the user's open (2 taken, 3 waiting). */
    static JsonObject pack(Store s, String id, JsonObject u) throws ApiError {
        JsonObject raw = s.find("red_packs", "id", id);
        if (raw == null) throw new ApiError(1, "红包不存在");
        JsonObject out = raw.deepCopy();
        JsonObject sender = s.find("users", "id", raw.get("senderId").getAsString());
        if (sender != null) {
            out.add("nick", sender.get("nick"));
            out.add("userheads", sender.get("pic"));
        }
        out.addProperty("isGet", 1);
        for (JsonObject o : opens(s, raw)) {
            if (o.get("userId").getAsInt() == u.get("id").getAsInt()) {
                out.add("isGet", o.get("state"));
                out.add("getPrice", o.get("price"));
            }
        }
        return out;
    }
}
