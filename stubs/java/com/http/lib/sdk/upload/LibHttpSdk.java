// Stands in for LibHttpSdk (com.http.lib.sdk.upload, an in-house upload SDK not served by any registry):
// uploads the file to the backend stand-in ("upload/file", base64 in JSON) and hands back the file's URL.
package com.http.lib.sdk.upload;

import android.util.Base64;

import com.google.gson.JsonObject;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.torteren.secondmoveliveproject.utils.callback.BaseInitCallback;

import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;

public class LibHttpSdk {
    public static final String UPLOAD = "upload/file";
    private static final LibHttpSdk INSTANCE = new LibHttpSdk();

    public interface UploadCallback {
        void progress(int progress);

        void success(String url);

        void failure();
    }

    public static LibHttpSdk getInstanse() {
        return INSTANCE;
    }

    /** Nothing to set up here: reports success at once. */
    public static void init(BaseInitCallback callback) {
        callback.initSucess();
    }

    /** Callbacks run on the main looper. */
    public void uploadFile(String dir, String path, UploadCallback callback) {
        JsonObject body = new JsonObject();
        try {
            File f = new File(path);
            body.addProperty("dir", dir);
            body.addProperty("name", f.getName());
            body.addProperty("data", Base64.encodeToString(Files.readAllBytes(f.toPath()), Base64.NO_WRAP));
        } catch (Exception e) {
            callback.failure();
            return;
        }
        EasyHttp.post(UPLOAD).upJson(body.toString()).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject o = new JSONObject(s);
                    if (o.optInt("code", -1) != 0) throw new IllegalStateException(o.optString("msg"));
                    callback.progress(100);
                    callback.success(EasyHttp.getInstance().getBaseUrl() + o.getJSONObject("data").getString("url"));
                } catch (Exception e) {
                    callback.failure();
                }
            }

            @Override
            public void onError(ApiException e) {
                callback.failure();
            }
        });
    }
}
