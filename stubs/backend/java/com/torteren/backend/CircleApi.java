package com.torteren.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.torteren.secondmoveliveproject.activity.circle.CircleDetailActivity;
import com.torteren.secondmoveliveproject.viewmodel.CircleViewModel;
import com.torteren.secondmoveliveproject.viewmodel.CircleViewModel2;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Circle routes. Tables: circles (owner userId), circle_members (groupId, userId, role 2 owner / 1 member /
 * 3,4 admins, intimacy, isBuyGuard, joinTime), circle_incomes (groupId, userId, kind, money, createTime),
 * circle_dynamics (groupId, userId, trendsLabel, content, isTop, isEssence), circle_lauds (dynamicId, userId),
 * circle_signins (groupId, userId, dia, createTime), sms_codes (userId, code).
 */
public class CircleApi {
    public static void register(Backend b) {
        Store s = b.store;
        registerLists(b);
        b.route(BaseNetWorkAllApi.CIRCLE_STATISTICS, r -> statistics(s, owned(s, r, r.str("userId"))));
        b.route(BaseNetWorkAllApi.APP_CIRCLE_GUARD_RANKING, r -> {
            List<JsonObject> guards = new ArrayList<>();
            for (JsonObject m : members(s, circle(s, r.str("groupId")))) {
                if (m.get("isBuyGuard").getAsInt() != 1) continue;
                JsonObject u = user(s, m.get("userId"));
                JsonObject g = new JsonObject();
                g.add("pic", u.get("pic"));
                g.add("nick", u.get("nick"));
                g.add("intimacy", m.get("intimacy"));
                guards.add(g);
            }
            guards.sort(Comparator.comparingInt((JsonObject g) -> g.get("intimacy").getAsInt()).reversed());
            return guards;
        });
        b.route(BaseNetWorkAllApi.APP_CIRCLE_GUARD_MODIFY, r -> {
            JsonObject c = owned(s, r, r.str("userId"));
            int state = r.num("guardState", 0);
            if (state != 1 && state != 2) throw new ApiError(1, "参数错误");
            c.addProperty("guardState", state);
            for (String k : new String[]{"vipMonth", "vipYear", "vipEternity"}) c.addProperty(k, r.str(k));
            return null;
        });
        b.route(BaseNetWorkAllApi.APP_CIRCLE_NOTICE, r -> {
            JsonObject c = managed(s, r.str("groupId"), r.str("userId"));
            String title = r.str("noticeTitle");
            if (title == null || title.isEmpty()) throw new ApiError(1, "公告标题不能为空");
            c.addProperty("noticeTitle", title);
            c.addProperty("noticeContent", r.str("noticeContent"));
            return null;
        });
        b.route(BaseNetWorkAllApi.APP_CIRCLE_ORDER, r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : members(s, circle(s, r.str("groupId")))) {
                JsonObject row = m.deepCopy();
                row.add("userNick", user(s, m.get("userId")).get("nick"));
                rows.add(row);
            }
            rows.sort(Comparator.comparingInt((JsonObject m) -> m.get("intimacy").getAsInt()).reversed());
            return Store.page(rows, r.num("page", 1), r.num("pageSize", 20));
        });
        b.route(CircleViewModel2.QUIT, r -> {
            JsonObject c = circle(s, r.str("groupId"));
            String userId = r.str("userId"), code = r.str("code");
            boolean owner = c.get("userId").getAsString().equals(userId);
            if (code == null) {
                if (owner) throw new ApiError(1, "圈主不能退出圈子");
                if (!s.table("circle_members").remove(member(s, c, userId))) throw new ApiError(1, "您不是该圈子成员");
                return null;
            }
            if (!owner) throw new ApiError(1, "无权限");
            JsonObject sms = s.find("sms_codes", "userId", userId);
            if (sms == null || !sms.get("code").getAsString().equals(code)) throw new ApiError(1, "验证码错误");
            s.table("circles").remove(c);
            s.table("circle_members").removeIf(m -> same(m.get("groupId"), c.get("id")));
            return null;
        });
        b.route(CircleViewModel2.UPDATE, r -> {
            JsonObject c = managed(s, r.str("id"), r.user().get("id").getAsString());
            int isMoney = r.num("isMoney", c.get("isMoney").getAsInt());
            if (c.get("isMoney").getAsInt() == 2 && isMoney == 1) throw new ApiError(1, "当前为付费圈不可修改圈子类型");
            if (isMoney == 2 && !positive(r.str("moneyNum"))) throw new ApiError(1, "请输入正确的价格");
            for (String k : new String[]{"isMoney", "cycleNum", "isShare", "isExplicit", "isOnlineLook", "isSignLook"}) {
                c.addProperty(k, r.num(k, c.get(k).getAsInt()));
            }
            c.addProperty("moneyNum", r.str("moneyNum"));
            return null;
        });
        b.route(CircleViewModel2.DYNAMIC_LIST, r -> {
            String me = r.str("userId"), label = r.str("trendsLabel");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject d : s.table("circle_dynamics")) {
                if (!d.get("groupId").getAsString().equals(r.str("groupId"))) continue;
                if (label != null && !label.equals(d.get("trendsLabel").getAsString())) continue;
                JsonObject row = d.deepCopy();
                row.add("nick", user(s, d.get("userId")).get("nick"));
                int count = 0, action = 0;
                for (JsonObject l : s.table("circle_lauds")) {
                    if (!same(l.get("dynamicId"), d.get("id"))) continue;
                    count++;
                    if (l.get("userId").getAsString().equals(me)) action = 1;
                }
                row.addProperty("laudCount", count);
                row.addProperty("action", action);
                rows.add(row);
            }
            // pinned (isTop 2) first, then newest first
            rows.sort(Comparator.comparingInt((JsonObject d) -> d.get("isTop").getAsInt()).reversed()
                    .thenComparing(Comparator.comparingInt((JsonObject d) -> d.get("id").getAsInt()).reversed()));
            return Store.page(rows, r.num("page", 1), r.num("pageSize", 10));
        });
        b.route(CircleViewModel2.LAUD, r -> {
            dynamic(s, r);
            if (laud(s, r) != null) throw new ApiError(1, "已点赞");
            JsonObject l = new JsonObject();
            l.addProperty("dynamicId", r.num("dynamicId", 0));
            l.addProperty("userId", r.num("userId", 0));
            s.table("circle_lauds").add(l);
            return 1;
        });
        b.route(CircleViewModel2.CANCEL_LAUD, r -> {
            if (!s.table("circle_lauds").remove(laud(s, r))) throw new ApiError(1, "未点赞");
            return null;
        });
        b.route(CircleViewModel2.DELETE, r -> {
            JsonObject d = dynamic(s, r);
            if (!d.get("userId").getAsString().equals(r.str("userId"))) managed(s, d.get("groupId").getAsString(), r.str("userId"));
            s.table("circle_dynamics").remove(d);
            s.table("circle_lauds").removeIf(l -> same(l.get("dynamicId"), d.get("id")));
            return null;
        });
        b.route(CircleViewModel2.TOP, r -> flag(s, r, "isTop"));
        b.route(CircleViewModel2.ESSENCE, r -> flag(s, r, "isEssence"));
        b.route(CircleViewModel.SIGN_IN_INFO, r -> {
            JsonObject c = circle(s, r.str("groupId"));
            String today = LocalDate.now().toString();
            JsonObject info = new JsonObject();
            int signed = 0, received = 0, online = 0;
            info.addProperty("isSign", 1);
            for (JsonObject si : s.table("circle_signins")) {
                if (!same(si.get("groupId"), c.get("id"))) continue;
                received += si.get("dia").getAsInt();
                if (!si.get("createTime").getAsString().startsWith(today)) continue;
                signed++;
                if (si.get("userId").getAsString().equals(r.str("userId"))) {
                    info.addProperty("isSign", 2);
                    info.add("updateTime", si.get("createTime"));
                }
            }
            for (JsonObject m : members(s, c)) online += DynamicApi.num(user(s, m.get("userId")), "onlinestatus", 2) == 1 ? 1 : 0;
            for (String k : new String[]{"taskType", "manDia", "woManDia"}) info.add(k, c.get(k));
            info.addProperty("visitNum", rows(s, "circle_looks", c).size());
            info.addProperty("signinNum", signed);
            info.addProperty("onlineNum", online);
            info.addProperty("receiveDia", received);
            info.addProperty("surplusDia", c.get("diaPool").getAsInt() - received);
            return info;
        });
        b.route(CircleViewModel2.JOIN_LIST, r -> {
            String me = r.str("userId") != null ? r.str("userId") : r.user().get("id").getAsString();
            boolean created = r.num("type", 1) == 2;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : s.table("circles")) {
                boolean kindFits = created || c.get("type").getAsInt() == 1; // joined: circles only; created: also group chats
                if (kindFits && created == c.get("userId").getAsString().equals(me) && member(s, c, me) != null) rows.add(bean(s, c, me));
            }
            return Store.page(rows, r.num("page", 1), r.num("pageSize", 20));
        });
    }

    /** Circle lists: circles looked at, recommended in batches ("换一批"), one circle (records the look). */
    static void registerLists(Backend b) {
        Store s = b.store;
        b.route(CircleViewModel2.LOOK_LIST, r -> {
            String me = r.user().get("id").getAsString();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject l : s.table("circle_looks")) {
                JsonObject c = s.find("circles", "id", l.get("groupId").getAsString());
                if (c != null && l.get("userId").getAsString().equals(me)) rows.add(0, bean(s, c, me));
            }
            return Store.page(rows, r.num("page", 1), r.num("pageSize", 20));
        });
        b.route(CircleDetailActivity.DETAIL, r -> {
            String me = r.user().get("id").getAsString();
            JsonObject c = circle(s, r.str("groupId"));
            s.table("circle_looks").removeIf(l -> same(l.get("groupId"), c.get("id")) && l.get("userId").getAsString().equals(me));
            JsonObject look = new JsonObject();
            look.add("groupId", c.get("id"));
            look.addProperty("userId", Integer.parseInt(me));
            s.table("circle_looks").add(look);
            return bean(s, c, me);
        });
        b.route(CircleViewModel2.RECOMMEND_LIST, r -> recommend(s, r.user().get("id").getAsString(), false));
        b.route(BaseNetWorkAllApi.APP_GET_CIRCLE_LIST_RECOMMEND_REFRESH, r -> recommend(s, r.user().get("id").getAsString(), true));
    }

    static final int RECOMMEND_BATCH = 4;

    /** A batch of circles, most members first: the first one, or (next) the one after the user's last (wrapping round). */
    static List<JsonObject> recommend(Store s, String me, boolean next) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject c : s.table("circles")) if (c.get("type").getAsInt() == 1) all.add(bean(s, c, me));
        all.sort(Comparator.comparingInt((JsonObject c) -> c.get("userNum").getAsInt()).reversed());
        JsonObject at = s.find("circle_recommend_at", "userId", me);
        if (at == null) {
            at = new JsonObject();
            at.addProperty("userId", me);
            s.table("circle_recommend_at").add(at);
        }
        int page = next && at.has("page") ? at.get("page").getAsInt() + 1 : 1;
        if ((page - 1) * RECOMMEND_BATCH >= all.size()) page = 1;
        at.addProperty("page", page);
        return Store.page(all, page, RECOMMEND_BATCH);
    }

    /** The circle as the app's CircleBean: the row plus the caller's membership, owner nick and member count. */
    static JsonObject bean(Store s, JsonObject c, String me) {
        JsonObject out = c.deepCopy();
        JsonObject m = member(s, c, me);
        out.addProperty("isJoin", m == null ? 1 : 2);
        if (m != null) for (String k : new String[]{"role", "joinTime", "intimacy", "isBuyGuard"}) out.add(k, m.get(k));
        out.add("userNick", user(s, c.get("userId")).get("nick"));
        out.addProperty("userNum", members(s, c).size());
        return out;
    }

    static JsonObject circle(Store s, String id) throws ApiError {
        JsonObject c = s.find("circles", "id", id);
        if (c == null) throw new ApiError(1, "圈子不存在");
        return c;
    }

    static List<JsonObject> members(Store s, JsonObject c) {
        return rows(s, "circle_members", c);
    }

    /** The rows of a table whose groupId is the circle's. */
    static List<JsonObject> rows(Store s, String table, JsonObject c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : s.table(table)) if (same(r.get("groupId"), c.get("id"))) out.add(r);
        return out;
    }

    static JsonObject member(Store s, JsonObject c, String userId) {
        for (JsonObject m : members(s, c)) if (m.get("userId").getAsString().equals(userId)) return m;
        return null;
    }

    /** The circle if userId owns it, else 无权限. */
    static JsonObject owned(Store s, Req r, String userId) throws ApiError {
        JsonObject c = circle(s, r.str("groupId"));
        if (!c.get("userId").getAsString().equals(userId)) throw new ApiError(1, "无权限");
        return c;
    }

    /** The circle if userId is its owner or an admin (role 2, 3, 4), else 无权限. */
    static JsonObject managed(Store s, String groupId, String userId) throws ApiError {
        JsonObject c = circle(s, groupId);
        JsonObject m = member(s, c, userId);
        if (m == null || m.get("role").getAsInt() == 1) throw new ApiError(1, "无权限");
        return c;
    }

    static JsonObject dynamic(Store s, Req r) throws ApiError {
        JsonObject d = s.find("circle_dynamics", "id", r.str("dynamicId"));
        if (d == null) throw new ApiError(1, "帖子不存在");
        return d;
    }

    static JsonObject laud(Store s, Req r) {
        for (JsonObject l : s.table("circle_lauds")) {
            if (l.get("dynamicId").getAsString().equals(r.str("dynamicId")) && l.get("userId").getAsString().equals(r.str("userId"))) return l;
        }
        return null;
    }

    static Object flag(Store s, Req r, String key) throws ApiError {
        JsonObject d = dynamic(s, r);
        managed(s, d.get("groupId").getAsString(), r.str("userId"));
        d.addProperty(key, r.num(key, 1) == 2 ? 2 : 1);
        return null;
    }

    static JsonObject statistics(Store s, JsonObject c) {
        String[] kinds = {"join", "guard", "trends", "wechat", "vip", "dia", "other"};
        double[] sums = new double[kinds.length];
        double all = 0, yesterday = 0, week = 0;
        Set<String> payers = new HashSet<>();
        LocalDate today = LocalDate.now();
        for (JsonObject in : s.table("circle_incomes")) {
            if (!same(in.get("groupId"), c.get("id"))) continue;
            double money = in.get("money").getAsDouble();
            payers.add(in.get("userId").getAsString());
            all += money;
            for (int i = 0; i < kinds.length; i++) if (kinds[i].equals(in.get("kind").getAsString())) sums[i] += money;
            LocalDate day = LocalDate.parse(in.get("createTime").getAsString().substring(0, 10));
            if (day.equals(today.minusDays(1))) yesterday += money;
            if (day.isBefore(today) && !day.isBefore(today.minusDays(7))) week += money;
        }
        JsonObject out = new JsonObject();
        out.addProperty("allPayUser", String.valueOf(payers.size()));
        out.addProperty("allMoney", money(all));
        String[] keys = {null, "allGuardMoney", "allTrendsMoney", "allWechatMoney", "allVipMoney", "allDiaMoney", "allJoinOtherMoney"};
        for (int i = 1; i < kinds.length; i++) out.addProperty(keys[i], money(sums[i]));
        out.addProperty("yesterdayMoney", money(yesterday));
        out.addProperty("sevenDayMoney", money(week));
        return out;
    }

    static String money(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format("%.2f", v);
    }

    static boolean positive(String v) {
        try {
            return v != null && Double.parseDouble(v) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    static JsonObject user(Store s, JsonElement id) {
        JsonObject u = s.find("users", "id", id.getAsString());
        return u != null ? u : new JsonObject();
    }

    static boolean same(JsonElement a, JsonElement b) {
        return a != null && b != null && a.getAsString().equals(b.getAsString());
    }
}
