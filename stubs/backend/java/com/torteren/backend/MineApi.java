/*
 * register binds one lambda per request path on the Backend. Each handler reads the caller through
 * Req.user() or request fields and changes the shared Store rows in place, so follows, diamonds,
 * mounts and profile fields stay changed until Store.reset. Failures are thrown as ApiError with
 * code 1, and lists are cut into pages of PAGE rows by Store.page.
 */
package com.torteren.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.torteren.secondmoveliveproject.activity.mine.EditDataActivity;
import com.torteren.secondmoveliveproject.activity.mine.fragment.IGuardFragment;
import com.torteren.secondmoveliveproject.activity.mine.fragment.MountShopFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Home lists, fans and follow, VIP, rules, guards, mounts and the own profile. */
public class MineApi {
    static final int PAGE = 10;

    public static void register(Backend b) {
        Store s = b.store;
        for (String rule : new String[]{BaseNetWorkAllApi.APP_LIVEMANAGEMENTSTANDARD,
                BaseNetWorkAllApi.APP_PLATFORMCONDUCTSTANDARD, BaseNetWorkAllApi.APP_LIVESERVICEAGREEMENT}) {
            b.route(rule, r -> {
                JsonObject row = s.find("rules", "path", rule);
                if (row == null) throw new ApiError(1, "暂无内容");
                return Map.of("text", str(row, "text"));
            });
        }
        b.route(BaseNetWorkAllApi.APP_RECOMMENTLIST, r -> people(s, r, false));
        b.route(BaseNetWorkAllApi.APP_appfujinren_list, r -> people(s, r, true));
        b.route(BaseNetWorkAllApi.mj_recommend, r -> {
            int me = r.num("userId", 0);
            List<Object> out = new ArrayList<>();
            for (JsonObject u : s.table("users")) {
                if (id(u) == me || out.size() >= PAGE) continue;
                out.add(Map.of("id", id(u), "pic", str(u, "pic"), "isguanzhu", follows(s, me, id(u)) ? 1 : 2));
            }
            return out;
        });
        b.route(BaseNetWorkAllApi.APP_fensilsit, r -> {
            int me = id(r.user());
            List<Object> fans = new ArrayList<>();
            for (JsonObject f : s.table("follows")) {
                JsonObject u = f.get("targetId").getAsInt() == me ? s.find("users", "id", f.get("userId").getAsInt()) : null;
                if (u == null) continue;
                Map<String, Object> m = new HashMap<>();
                m.put("userid", id(u));
                m.put("usericon", str(u, "pic"));
                m.put("usernick", str(u, "nick"));
                m.put("qianming", u.has("mysign") && !u.get("mysign").isJsonNull() ? str(u, "mysign") : null);
                m.put("usersex", u.has("sex") ? u.get("sex").getAsInt() : 0);
                m.put("isVip", isVip(u));
                m.put("guanzhu", follows(s, me, id(u)));
                fans.add(m);
            }
            return Store.page(fans, r.num("pageno", 1), PAGE);
        });
        b.route(BaseNetWorkAllApi.APP_appguanzhuandfensi, r -> {
            int me = id(r.user()), target = r.num("userid", 0);
            if (s.find("users", "id", target) == null) throw new ApiError(1, "用户不存在");
            s.table("follows").removeIf(f -> f.get("userId").getAsInt() == me && f.get("targetId").getAsInt() == target);
            if ("1".equals(r.str("leixing"))) {
                JsonObject f = new JsonObject();
                f.addProperty("userId", me);
                f.addProperty("targetId", target);
                s.table("follows").add(f);
            }
            return null;
        });
        b.route(BaseNetWorkAllApi.APP_VIP_LIST, r -> {
            JsonObject u = r.user();
            Map<String, Object> user = new HashMap<>();
            user.put("pic", str(u, "pic"));
            user.put("nick", str(u, "nick"));
            user.put("isVip", isVip(u));
            user.put("vipEndDate", str(u, "vipEndDate"));
            return Map.of("list", s.table("vip_plans"), "user", user);
        });
        b.route(BaseNetWorkAllApi.APP_openVip, r -> {
            JsonObject u = r.user();
            JsonObject plan = s.find("vip_plans", "id", r.num("id", -1));
            if (plan == null) throw new ApiError(1, "请选择套餐");
            // the order stays unpaid: nothing here makes the user VIP
            JsonObject order = new JsonObject();
            long no = s.nextId("vip_orders");
            order.addProperty("id", no);
            order.addProperty("userId", id(u));
            order.addProperty("planId", plan.get("id").getAsInt());
            order.addProperty("payType", r.str("payType"));
            order.addProperty("state", "unpaid");
            s.table("vip_orders").add(order);
            String type = r.str("payType");
            if ("2".equals(type)) return Map.of("orderString", "out_trade_no=vip" + no + "&total_amount=" + str(plan, "price"));
            if ("4".equals(type)) return Map.of("mwebUrl", "https://wx.tenpay.com/h5pay?prepay_id=vip" + no);
            return Map.of("partnerid", "1900000109", "prepayid", "wx_vip" + no, "package", "Sign=WXPay",
                    "noncestr", "n" + no, "timestamp", "" + System.currentTimeMillis() / 1000, "sign", "unsigned");
        });
        b.route(EditDataActivity.APP_USERINFO, r -> {
            JsonObject u = r.user().deepCopy();
            u.remove("token");
            if (!u.has("vipMap")) u.add("vipMap", new JsonObject());
            if (!u.has("userAuthDtoList")) u.add("userAuthDtoList", new JsonArray());
            return u;
        });
        b.route(EditDataActivity.APP_WORK_LIST, r -> s.table("works"));
        b.route(EditDataActivity.APP_SAVE_PROFILE, r -> {
            JsonObject u = r.user();
            String field = r.num("editType", 0) == 4 ? "address" : r.num("editType", 0) == 8 ? "zhiyename" : null;
            if (field == null) throw new ApiError(1, "不支持的修改");
            u.addProperty(field, r.str("value"));
            return null;
        });
        b.route(MountShopFragment.APP_MOUNT_LIST, r -> Map.of("diamonds", diamonds(r.user()), "list", s.table("mounts")));
        b.route(MountShopFragment.APP_MOUNT_BUY, r -> {
            JsonObject u = r.user(), m = s.find("mounts", "id", r.num("id", 0));
            if (m == null) throw new ApiError(1, "座驾不存在");
            int have = diamonds(u), price = m.get("price").getAsInt();
            if (have < price) throw new ApiError(1, "钻石不足");
            u.addProperty("diamonds", String.valueOf(have - price));
            u.addProperty("mountId", m.get("id").getAsInt());
            return null;
        });
        b.route(IGuardFragment.APP_GUARD_LIST, r -> {
            int me = id(r.user());
            boolean mine = "1".equals(r.str("type"));
            List<Object> out = new ArrayList<>();
            for (JsonObject g : s.table("guards")) {
                int from = g.get("userId").getAsInt(), to = g.get("targetId").getAsInt();
                JsonObject other = mine && from == me ? s.find("users", "id", to) : !mine && to == me ? s.find("users", "id", from) : null;
                if (other != null) out.add(Map.of("id", id(other), "nick", str(other, "nick")));
            }
            return out;
        });
    }

    /** Users of the asked gender but me, paged; the new-people list puts the newest first. */
    private static Object people(Store s, Req r, boolean newest) throws ApiError {
        int me = id(r.user()), gender = r.num("gender", 0);
        List<Object> out = new ArrayList<>();
        for (JsonObject u : s.table("users")) {
            if (id(u) == me || (u.has("sex") && u.get("sex").getAsInt() != gender)) continue;
            Map<String, Object> m = new HashMap<>();
            m.put("id", id(u));
            m.put("nick", str(u, "nick"));
            m.put("pic", str(u, "pic"));
            m.put("mysign", str(u, "mysign"));
            m.put("voiceUrl", str(u, "voiceUrl"));
            if (newest) out.add(0, m);
            else out.add(m);
        }
        return Store.page(out, r.num("pageno", 1), PAGE);
    }

    static String isVip(JsonObject u) {
        return u.has("vipMap") ? str(u.getAsJsonObject("vipMap"), "isVip") : "0";
    }

    public static boolean follows(Store s, int from, int to) {
        for (JsonObject f : s.table("follows")) {
            if (f.get("userId").getAsInt() == from && f.get("targetId").getAsInt() == to) return true;
        }
        return false;
    }

    static int diamonds(JsonObject u) {
        return u.has("diamonds") ? u.get("diamonds").getAsInt() : 0;
    }

    static int id(JsonObject u) {
        return u.get("id").getAsInt();
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
