/*
 * register adds the zone, upload and comment handlers, and all of them except upload/file resolve
 * the caller first. Zone posts are listed newest first in pages of 20, and a new post is answered
 * with an ApiError of code 0 rather than a return value. Comment lists add author fields through
 * author, count likes and replies by commentId, and include at most three replies. A like request
 * fails if it asks for the state the comment is already in. Only the author may delete a comment,
 * and the post's commentnum then drops by one but never below zero.
 */
package com.torteren.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Zone check-in posts, uploads, and a post's detail with its comments. Tables: zone_dynamics, uploads,
 *  dynamic_comments, comment_likes, comment_replies; posts come from the dynamic area's "dynamics". */
public class ZoneApi {
    public static void register(Backend b) {
        Store s = b.store;
        b.route(BaseNetWorkAllApi.APP_ZONE_DYNAMIC_LIST, r -> {
            r.user();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject z : s.table("zone_dynamics")) if (z.get("otherId").getAsString().equals(r.str("otherId"))) rows.add(0, author(s, z));
            return Store.page(rows, r.num("page", 1), 20);
        });
        b.route(BaseNetWorkAllApi.APP_ZONE_DYNAMIC_RELEASE, r -> {
            JsonObject u = r.user();
            if (!u.get("id").getAsString().equals(r.str("userId"))) throw new ApiError(1, "用户不匹配");
            if (empty(r.str("message"))) throw new ApiError(1, "请填写发布内容");
            if (empty(r.str("image"))) throw new ApiError(1, "请上传图片");
            if (s.find("users", "id", r.str("otherId")) == null) throw new ApiError(1, "用户不存在");
            JsonObject z = new JsonObject();
            z.addProperty("id", s.nextId("zone_dynamics"));
            z.addProperty("otherId", r.num("otherId", 0));
            z.add("userId", u.get("id"));
            z.addProperty("message", r.str("message"));
            z.addProperty("image", r.str("image"));
            z.addProperty("fabuTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            s.table("zone_dynamics").add(z);
            throw new ApiError(0, "打卡成功"); // code 0 with the text the dialog toasts
        });
        b.route("upload/file", r -> {
            if (empty(r.str("data")) || empty(r.str("name"))) throw new ApiError(1, "上传失败");
            JsonObject f = new JsonObject();
            long id = s.nextId("uploads");
            f.addProperty("id", id);
            f.addProperty("url", "upload/" + r.str("dir") + id + "_" + r.str("name"));
            f.addProperty("data", r.str("data"));
            s.table("uploads").add(f);
            JsonObject out = new JsonObject();
            out.add("url", f.get("url"));
            return out;
        });
        b.route(BaseNetWorkAllApi.APP_DYNAMIC_DETAIL, r -> {
            r.user();
            JsonObject d = s.find("dynamics", "id", r.str("dongtaiId"));
            if (d == null) throw new ApiError(1, "动态不存在");
            JsonObject out = d.deepCopy();
            JsonObject u = s.find("users", "id", d.get("userid").getAsString());
            if (u != null) {
                out.add("nick", u.get("nick"));
                out.add("pic", u.get("pic"));
            }
            return out;
        });
        b.route(BaseNetWorkAllApi.APP_DYNAMIC_COMMENT_LIST, r -> {
            int me = r.user().get("id").getAsInt();
            JsonArray out = new JsonArray();
            for (JsonObject c : s.table("dynamic_comments")) {
                if (!c.get("dongtaiId").getAsString().equals(r.str("dongtaiId"))) continue;
                JsonObject o = author(s, c);
                List<JsonObject> likes = rows(s, "comment_likes", c), replies = rows(s, "comment_replies", c);
                o.addProperty("num", likes.size());
                o.addProperty("dzstate", 2);
                for (JsonObject l : likes) if (l.get("userId").getAsInt() == me) o.addProperty("dzstate", 1);
                o.addProperty("hfcount", replies.size());
                JsonArray hf = new JsonArray();
                for (JsonObject h : replies.subList(0, Math.min(3, replies.size()))) hf.add(reply(s, h));
                o.add("hfList", hf);
                out.add(o);
            }
            return out;
        });
        b.route(BaseNetWorkAllApi.APP_COMMENT_LIKE, r -> {
            JsonObject u = r.user(), c = comment(s, r.str("commentId"));
            JsonObject mine = null;
            for (JsonObject l : rows(s, "comment_likes", c)) if (l.get("userId").equals(u.get("id"))) mine = l;
            boolean on = "1".equals(r.str("type"));
            if (on == (mine != null)) throw new ApiError(1, on ? "已点赞" : "未点赞");
            if (on) {
                JsonObject l = new JsonObject();
                l.add("commentId", c.get("id"));
                l.add("userId", u.get("id"));
                s.table("comment_likes").add(l);
            } else s.table("comment_likes").remove(mine);
            return null;
        });
        b.route(BaseNetWorkAllApi.APP_COMMENT_DELETE, r -> {
            JsonObject u = r.user(), c = comment(s, r.str("commentId"));
            if (!c.get("userId").equals(u.get("id"))) throw new ApiError(1, "只能删除自己的评论");
            s.table("dynamic_comments").remove(c);
            JsonObject d = s.find("dynamics", "id", c.get("dongtaiId").getAsString());
            if (d != null && d.has("commentnum")) d.addProperty("commentnum", Math.max(0, d.get("commentnum").getAsInt() - 1));
            return null;
        });
        b.route(BaseNetWorkAllApi.APP_COMMENT_REPLY_LIST, r -> {
            r.user();
            JsonArray out = new JsonArray();
            for (JsonObject h : rows(s, "comment_replies", comment(s, r.str("commentid")))) out.add(reply(s, h));
            return out;
        });
    }

    static boolean empty(String v) {
        return v == null || v.trim().isEmpty();
    }

    static JsonObject comment(Store s, String id) throws ApiError {
        JsonObject c = s.find("dynamic_comments", "id", id);
        if (c == null) throw new ApiError(1, "评论不存在");
        return c;
    }

    static List<JsonObject> rows(Store s, String table, JsonObject comment) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : s.table(table)) if (o.get("commentId").equals(comment.get("id"))) out.add(o);
        return out;
    }

    /** A copy of the row with its author's nick, pic and sex. */
    static JsonObject author(Store s, JsonObject row) {
        JsonObject o = row.deepCopy();
        JsonObject u = s.find("users", "id", row.get("userId").getAsString());
        if (u != null) for (String f : new String[]{"nick", "pic", "sex"}) if (u.has(f)) o.add(f, u.get(f));
        return o;
    }

    static JsonObject reply(Store s, JsonObject h) {
        JsonObject o = new JsonObject();
        JsonObject u = s.find("users", "id", h.get("userId").getAsString());
        o.add("hfnick", u == null ? null : u.get("nick"));
        o.add("hfneirong", h.get("hfneirong"));
        return o;
    }
}
