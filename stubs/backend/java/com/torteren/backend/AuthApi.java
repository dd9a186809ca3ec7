package com.torteren.backend;

import com.google.gson.JsonObject;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;

import java.util.UUID;

/** Sign-in: a users row found by phone gets a new token; answers {token, user}. */
public class AuthApi {
    public static void register(Backend b) {
        b.route(BaseNetWorkAllApi.APP_LOGIN, r -> {
            String phone = r.str("phone");
            JsonObject u = b.store.find("users", "phone", phone);
            if (phone == null || phone.isEmpty() || u == null) throw new ApiError(1, "账号不存在");
            String token = UUID.randomUUID().toString().replace("-", "");
            u.addProperty("token", token);
            JsonObject user = u.deepCopy();
            user.remove("token");
            JsonObject data = new JsonObject();
            data.addProperty("token", token);
            data.add("user", user);
            return data;
        });
    }
}
