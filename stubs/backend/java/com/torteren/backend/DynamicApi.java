/*
 * Registers routes that answer profile, post, like, heartbeat, gift, leaderboard and article
 * requests by reading and changing rows in the Store's tables, and builds copies of rows with
 * fields specific to the viewer.
 */
package com.torteren.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.torteren.secondmoveliveproject.viewmodel.ArticleViewModel;
import com.torteren.secondmoveliveproject.viewmodel.ChatViewModel;
import com.torteren.secondmoveliveproject.viewmodel.OtherUserViewModel;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Profile, posts, gifts, leaderboard and article routes (seed: dynamic.json). */
public final class DynamicApi {
    private DynamicApi() {
    }

    static final int PAGE = 10;

    public static void register(Backend b) {
        Store s = b.store;
        b.route(BaseNetWorkAllApi.APP_getTdongtai, r -> {
            JsonObject me = r.user();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject d : s.table("dynamics")) {
                if (String.valueOf(r.str("userid")).equals(d.get("userid").getAsString())) rows.add(d);
            }
            // pinned (isTop 2) first, then newest first
            rows.sort(Comparator.comparingInt((JsonObject d) -> -num(d, "isTop", 1)).thenComparingInt(d -> -num(d, "id", 0)));
            JsonArray out = new JsonArray();
            for (JsonObject d : Store.page(rows, r.num("pageno", 1), PAGE)) out.add(post(s, d, me));
            return out;
        });
        b.route(BaseNetWorkAllApi.APP_updateDongtaiLike, r -> {
            JsonObject me = r.user();
            JsonObject d = need(s.find("dynamics", "id", r.str("dongtaiId")), "动态不存在");
            JsonObject like = findLike(s, "dynamic_likes", "dongtaiId", d, me);
            boolean on = "1".equals(r.str("type"));
            if (on == (like != null)) throw new ApiError(1, on ? "已点赞" : "未点赞");
            if (on) s.table("dynamic_likes").add(row("dongtaiId", id(d), "userId", id(me)));
            else s.table("dynamic_likes").remove(like);
            d.addProperty("givenum", num(d, "givenum", 0) + (on ? 1 : -1));
            return null;
        });
        b.route(BaseNetWorkAllApi.APP_DYNAMIC_TOP, r -> {
            JsonObject me = r.user();
            JsonObject d = need(s.find("dynamics", "id", r.str("id")), "动态不存在");
            if (num(d, "userid", 0) != id(me)) throw new ApiError(1, "只能置顶自己的动态");
            d.addProperty("isTop", "2".equals(r.str("isTop")) ? 2 : 1);
            return null;
        });
        b.route(BaseNetWorkAllApi.APP_beckoningGift, r -> {
            JsonObject me = r.user();
            JsonObject to = need(s.find("users", "id", r.str("userid")), "用户不存在");
            if (id(to) == id(me)) throw new ApiError(1, "不能对自己心动");
            if (beckoned(s, me, id(to))) throw new ApiError(1, "已经心动过了");
            s.table("beckonings").add(row("userId", id(me), "targetId", id(to)));
            return null;
        });
        b.route(BaseNetWorkAllApi.APP_RankList, r -> {
            r.user();
            String type = String.valueOf(r.str("type"));
            String key = "6".equals(type) ? "totalMeiLi" : "totalMoney";
            int sex = "2".equals(type) ? 2 : "4".equals(type) ? 1 : 0;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject u : s.table("users")) {
                JsonObject st = s.find("rank_stats", "userId", id(u));
                if (st == null || num(st, key, 0) <= 0 || (sex != 0 && num(u, "sex", 0) != sex)) continue;
                JsonObject o = row("userId", id(u), "totalMoney", num(st, "totalMoney", 0), "totalMeiLi", num(st, "totalMeiLi", 0));
                copy(u, o, "pic", "nick", "sex", "medal");
                if (u.has("vipMap")) o.add("isVip", u.getAsJsonObject("vipMap").get("isVip"));
                JsonObject p = s.find("profiles", "userId", id(u));
                if (p != null) copy(p, o, "yearOld", "mySign", "voiceSignature", "voiceSignatureSeconds");
                rows.add(o);
            }
            rows.sort(Comparator.comparingInt(o -> -num(o, key, 0)));
            return rows;
        });
        b.route(BaseNetWorkAllApi.getUserOnLine, r -> {
            r.user();
            JsonObject u = need(s.find("users", "id", r.str("ids")), "用户不存在");
            JsonObject o = row("onlinestatus", num(u, "onlinestatus", 2));
            o.addProperty("region", u.has("region") ? u.get("region").getAsString() : "");
            List<JsonObject> out = new ArrayList<>();
            out.add(o);
            return out;
        });
        b.route(BaseNetWorkAllApi.APP_getTgiftQiang, r -> {
            r.user();
            JsonObject u = need(s.find("users", "id", r.str("userid")), "用户不存在");
            JsonObject o = new JsonObject();
            JsonObject p = s.find("profiles", "userId", id(u));
            if (p != null) copy(p, o, "age", "xueli", "address", "nianshouru", "xingzuo", "shengao", "zhiye", "biaoqian");
            o.addProperty("accountNumber", u.has("usercode") ? u.get("usercode").getAsString() : String.valueOf(id(u)));
            Map<Integer, Integer> counts = new LinkedHashMap<>();
            for (JsonObject g : s.table("gift_records")) {
                if (num(g, "toId", 0) == id(u)) counts.merge(num(g, "giftId", 0), num(g, "num", 1), Integer::sum);
            }
            JsonArray gifts = new JsonArray();
            for (Map.Entry<Integer, Integer> e : counts.entrySet()) {
                JsonObject gift = s.find("gifts", "id", e.getKey());
                JsonObject g = row("giftnum", e.getValue());
                g.addProperty("picture", gift == null ? "" : gift.get("picture").getAsString());
                gifts.add(g);
            }
            o.add("giftList", gifts);
            return o;
        });
        b.route(BaseNetWorkAllApi.APP_USERAUTHSTATUS, r -> {
            String uid = need(r.str("userId"), "缺少userId");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject k : s.table("auth_kinds")) {
                JsonObject o = k.deepCopy();
                int status = 0;
                for (JsonObject a : s.table("user_auths")) {
                    if (uid.equals(a.get("userId").getAsString()) && k.get("authName").equals(a.get("authName"))) status = num(a, "status", 0);
                }
                o.addProperty("status", status);
                out.add(o);
            }
            return out;
        });
        b.route(OtherUserViewModel.USER_INFO, r -> {
            String me = r.user().get("id").getAsString();
            JsonObject u = need(s.find("users", "id", r.str("userid")), "用户不存在");
            JsonObject o = row("id", id(u));
            copy(u, o, "tengxuncode", "nick", "sex", "usercode");
            JsonObject p = s.find("profiles", "userId", id(u));
            if (p != null) copy(p, o, "xingxiang", "definition", "minGroupId");
            // the profile's circle card: name, cover and post count from the circle tables, isJoin for the viewer
            JsonObject c = o.has("minGroupId") ? s.find("circles", "id", o.get("minGroupId").getAsString()) : null;
            if (c != null) {
                copy(c, o, "minGroupName", "groupHeads");
                o.addProperty("trendsNum", CircleApi.rows(s, "circle_dynamics", c).size());
                o.addProperty("isJoin", CircleApi.member(s, c, me) == null ? 1 : 2);
            }
            return o;
        });
        b.route(ChatViewModel.SEND_GIFT, r -> {
            JsonObject me = r.user();
            JsonObject to = need(s.find("users", "id", r.str("receiverId")), "用户不存在");
            JsonObject gift = need(s.find("gifts", "id", r.str("giftId")), "礼物不存在");
            int price = num(gift, "price", 0);
            if (num(me, "diamonds", 0) < price) throw new ApiError(1002, "余额不足");
            me.addProperty("diamonds", String.valueOf(num(me, "diamonds", 0) - price));
            s.table("gift_records").add(row("fromId", id(me), "toId", id(to), "giftId", id(gift), "num", 1));
            addStat(s, id(me), "totalMoney", price);
            addStat(s, id(to), "totalMeiLi", price);
            return null;
        });
        b.route(ArticleViewModel.ARTICLE_LIST, r -> {
            JsonObject me = r.user();
            String other = r.str("otherId");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : s.table("articles")) {
                if (other == null || other.isEmpty() || other.equals(a.get("userId").getAsString())) rows.add(a);
            }
            rows.sort(Comparator.comparingInt(a -> -num(a, "id", 0)));
            JsonArray out = new JsonArray();
            for (JsonObject a : Store.page(rows, r.num("page", 1), r.num("pageSize", 20))) {
                JsonObject o = a.deepCopy();
                o.addProperty("action", findLike(s, "article_lauds", "articleId", a, me) != null ? 1 : 0);
                out.add(o);
            }
            return out;
        });
        b.route(ArticleViewModel.LAUD, r -> laud(s, r, true));
        b.route(ArticleViewModel.CANCEL_LAUD, r -> laud(s, r, false));
    }

    private static Object laud(Store s, Req r, boolean on) throws ApiError {
        JsonObject me = r.user();
        JsonObject a = need(s.find("articles", "id", r.str("id")), "文章不存在");
        JsonObject l = findLike(s, "article_lauds", "articleId", a, me);
        if (on == (l != null)) throw new ApiError(1, on ? "已点赞" : "未点赞");
        if (on) s.table("article_lauds").add(row("articleId", id(a), "userId", id(me)));
        else s.table("article_lauds").remove(l);
        a.addProperty("laudCount", Math.max(0, num(a, "laudCount", 0) + (on ? 1 : -1)));
        return null;
    }

    /** A post as the viewer sees it: author fields, own like state and heart state. */
    private static JsonObject post(Store s, JsonObject d, JsonObject me) {
        JsonObject o = d.deepCopy();
        JsonObject u = s.find("users", "id", d.get("userid").getAsString());
        if (u != null) copy(u, o, "nick", "pic", "sex", "tengxuncode");
        o.addProperty("dzstate", findLike(s, "dynamic_likes", "dongtaiId", d, me) != null ? 1 : 2);
        o.addProperty("isBeckoning", beckoned(s, me, num(d, "userid", 0)) ? 1 : 0);
        return o;
    }

    private static boolean beckoned(Store s, JsonObject me, int target) {
        for (JsonObject k : s.table("beckonings")) {
            if (num(k, "userId", 0) == id(me) && num(k, "targetId", 0) == target) return true;
        }
        return false;
    }

    private static JsonObject findLike(Store s, String table, String key, JsonObject item, JsonObject me) {
        for (JsonObject l : s.table(table)) {
            if (num(l, key, 0) == id(item) && num(l, "userId", 0) == id(me)) return l;
        }
        return null;
    }

    private static void addStat(Store s, int userId, String key, int add) {
        JsonObject st = s.find("rank_stats", "userId", userId);
        if (st == null) s.table("rank_stats").add(st = row("userId", userId));
        st.addProperty(key, num(st, key, 0) + add);
    }

    private static <T> T need(T v, String msg) throws ApiError {
        if (v == null) throw new ApiError(1, msg);
        return v;
    }

    private static int id(JsonObject o) {
        return num(o, "id", 0);
    }

    static int num(JsonObject o, String k, int def) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? def : (int) e.getAsDouble();
    }

    private static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String k : keys) if (from.has(k)) to.add(k, from.get(k));
    }

    private static JsonObject row(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.addProperty((String) kv[i], (Number) kv[i + 1]);
        return o;
    }
}
