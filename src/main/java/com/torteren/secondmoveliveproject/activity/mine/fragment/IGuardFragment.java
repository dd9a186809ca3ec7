/*
 * Shows a guard list as plain text: newInstance stores the list type in the arguments, and
 * onCreateView sends that type to the server and fills a single TextView with one nick per line
 * once the reply arrives.
 */
package com.torteren.secondmoveliveproject.activity.mine.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.torteren.secondmoveliveproject.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Guard list: type "1" the users I guard, "2" the users who guard me. */
public class IGuardFragment extends Fragment {
    public static final String APP_GUARD_LIST = "api/guard/list";

    public static Fragment newInstance(String type, String unused) {
        return withType(new IGuardFragment(), type);
    }

    /**
     * Shared by subclasses so every page is created with a "type" argument; onCreateView reads it
     * through getArguments(), so a page built without this call has no arguments to read.
     */
    static Fragment withType(Fragment fragment, String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView tv = (TextView) inflater.inflate(R.layout.fragment_guard, container, false);
        EasyHttp.post(APP_GUARD_LIST).params("type", getArguments().getString("type")).accessToken(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        StringBuilder names = new StringBuilder();
                        try {
                            JSONArray list = new JSONObject(s).getJSONArray("data");
                            // Entries without a nick add an empty line; on a parse failure the
                            // names gathered so far are kept.
                            for (int i = 0; i < list.length(); i++) names.append(list.getJSONObject(i).optString("nick")).append('\n');
                        } catch (JSONException ignored) {
                        }
                        // The trailing newline is trimmed; an empty result shows the fixed
                        // fallback text instead.
                        tv.setText(names.length() == 0 ? "暂无守护" : names.toString().trim());
                    }

                    @Override
                    public void onError(ApiException e) {
                    }
                });
        return tv;
    }
}
