/*
 * register adds the voice-room handlers to the Backend, and each first resolves the caller with
 * Req.user(), so a missing token fails with code 1001 before any lookup. Users are returned
 * through brief, which copies only id, nick, pic, sex and tengxuncode. A gift takes its price from
 * the sender's diamonds and is recorded in voice_gift_records.
 */
package com.torteren.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;

/** Voice room routes: rooms with their admins, room users as the caller sees them, gifts, reports. */
public class VoiceApi {
    public static void register(Backend b) {
        Store s = b.store;
        b.route(BaseNetWorkAllApi.APP_VOICE_ROOM_INFO, r -> {
            r.user();
            JsonObject room = s.find("voice_rooms", "id", r.str("roomId"));
            if (room == null) throw new ApiError(1, "房间不存在");
            JsonObject out = room.deepCopy();
            JsonArray admins = new JsonArray();
            for (JsonElement id : room.getAsJsonArray("adminIds")) {
                JsonObject u = s.find("users", "id", id.getAsString());
                if (u != null) admins.add(brief(u));
            }
            out.add("admins", admins);
            return out;
        });
        b.route(BaseNetWorkAllApi.APP_VOICE_ROOM_USER, r -> {
            JsonObject me = r.user();
            JsonObject u = s.find("users", "tengxuncode", r.str("tengxuncode"));
            if (u == null) throw new ApiError(1, "用户不存在");
            JsonObject out = brief(u);
            out.addProperty("guanzhuState", follows(s, me, u) ? 1 : 2);
            return out;
        });
        b.route(BaseNetWorkAllApi.APP_VOICE_GIFTS, r -> s.table("voice_gifts"));
        b.route(BaseNetWorkAllApi.APP_VOICE_SEND_GIFT, r -> {
            JsonObject me = r.user();
            JsonObject gift = s.find("voice_gifts", "id", r.str("giftId"));
            if (gift == null || s.find("users", "id", r.str("toUserId")) == null) throw new ApiError(1, "参数错误");
            int price = gift.get("price").getAsInt();
            int diamonds = me.has("diamonds") ? me.get("diamonds").getAsInt() : 0;
            if (diamonds < price) throw new ApiError(1002, "钻石不足");
            me.addProperty("diamonds", String.valueOf(diamonds - price));
            JsonObject row = new JsonObject();
            row.addProperty("userId", me.get("id").getAsInt());
            row.addProperty("toUserId", r.num("toUserId", 0));
            row.addProperty("giftId", gift.get("id").getAsInt());
            s.table("voice_gift_records").add(row);
            return null;
        });
        b.route(BaseNetWorkAllApi.APP_REPORT, r -> {
            JsonObject me = r.user();
            String content = r.str("content");
            if (content == null || content.trim().isEmpty()) throw new ApiError(1, "请填写举报内容");
            JsonObject row = new JsonObject();
            row.addProperty("id", s.nextId("reports"));
            row.addProperty("userId", me.get("id").getAsInt());
            row.addProperty("leixing", r.str("leixing"));
            row.addProperty("targetId", r.str("JubaoID"));
            row.addProperty("content", content.trim());
            s.table("reports").add(row);
            return null;
        });
    }

    private static JsonObject brief(JsonObject u) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "nick", "pic", "sex", "tengxuncode"}) {
            if (u.has(k)) o.add(k, u.get(k));
        }
        return o;
    }

    private static boolean follows(Store s, JsonObject me, JsonObject u) {
        for (JsonObject f : s.table("follows")) {
            if (f.get("userId").getAsInt() == me.get("id").getAsInt() && f.get("targetId").getAsInt() == u.get("id").getAsInt()) return true;
        }
        return false;
    }
}
