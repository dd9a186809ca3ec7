/*
 * A dialog fragment that lists gifts and sends one to a user. Creating the view starts a request
 * for the gift list, and each JSON entry in the response becomes a tappable text row. A tap posts
 * the chosen gift id together with the user id stored by setUserid. The result then either closes
 * the sheet with a toast or shows the server's message. setUserid must be called before the first
 * tap, because send reads userId at that moment.
 */
package com.torteren.secondmoveliveproject.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.ToastUtils;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.torteren.secondmoveliveproject.R;

import org.json.JSONArray;
import org.json.JSONObject;

/** Gift sheet for one user: lists APP_VOICE_GIFTS, a tap sends that gift (APP_VOICE_SEND_GIFT, paid in diamonds). */
public class IM1V1GiftFragment extends DialogFragment {
    /**
     * Set only by setUserid and read each time a gift is sent.
     */
    private String userId;
    /**
     * Row container of the current view, replaced each time onCreateView runs.
     */
    private LinearLayout giftRows;

    public void setUserid(String userId, String tengxuncode, String identity) {
        this.userId = userId;
    }

    /**
     * Uses a fixed tag, so a FragmentManager can find the sheet by that name.
     */
    public void show(FragmentManager manager) {
        show(manager, "IM1V1GiftFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_im1v1_gift, container, false);
        giftRows = view.findViewById(R.id.ll_gifts);
        // The list is fetched each time the view is created, and the rows are appended when the
        // response arrives, after onCreateView has already returned.
        EasyHttp.post(BaseNetWorkAllApi.APP_VOICE_GIFTS).accessToken(true).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String body) {
                try {
                    // Expects a body such as {"data":[{...},...]}; a missing data array or a
                    // malformed entry throws and ends the loop, and the rows added before it stay.
                    JSONArray gifts = new JSONObject(body).getJSONArray("data");
                    for (int i = 0; i < gifts.length(); i++) addGift(gifts.getJSONObject(i));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return view;
    }

    private void addGift(JSONObject gift) {
        // The response may arrive after the fragment has left its host; with no context, no row is
        // built.
        if (getContext() == null) return;
        TextView row = new TextView(getContext());
        row.setPadding(24, 24, 24, 24);
        // Missing fields fall back to "" and 0, so an entry without a price shows 0 followed by
        // the unit.
        row.setText(gift.optString("name") + "  " + gift.optInt("price") + "钻石");
        // The id is read from the captured entry at tap time, and a missing id is sent as "".
        row.setOnClickListener(v -> send(gift.optString("id")));
        giftRows.addView(row);
    }

    private void send(String giftId) {
        EasyHttp.post(BaseNetWorkAllApi.APP_VOICE_SEND_GIFT).params("toUserId", userId).params("giftId", giftId)
                .accessToken(true).execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String body) {
                        try {
                            JSONObject json = new JSONObject(body);
                            // code 0 shows a success toast and closes the sheet, and any other
                            // code shows the server's msg; a body with no code throws, is caught,
                            // and shows nothing.
                            if (json.getInt("code") == 0) {
                                ToastUtils.showShort("赠送成功");
                                dismiss();
                            } else {
                                ToastUtils.showShort(json.optString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Request failures show the exception's message, and the sheet stays open.
                        ToastUtils.showShort(e.getMessage());
                    }
                });
    }
}
