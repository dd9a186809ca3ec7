/*
 * Lists a voice room's admins and lets the caller pick one for a seat: onCreate reads the seat
 * list from the intent and requests the room info, addRow builds one tappable row per admin and
 * marks admins already on a used seat, and a pick goes back through EventBus as a PickEvent before
 * the screen closes.
 */
package com.torteren.secondmoveliveproject.activity.videolive;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.ui.base.SeatEntity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * The room's admins (from APP_VOICE_ROOM_INFO of extra "userRoomId"). With "isSeat" "Yes", tapping one who is not
 * seated yet posts a {@link PickEvent} for seat "positionWheat" and closes the list.
 */
public class RoomAdminAllListActivity extends AppCompatActivity {
    /**
     * Carries the seat index from "positionWheat" and the picked admin's "tengxuncode" to whoever
     * is subscribed on the default EventBus.
     */
    public static class PickEvent {
        public final int seatIndex;
        public final String userId;

        PickEvent(int seatIndex, String userId) {
            this.seatIndex = seatIndex;
            this.userId = userId;
        }
    }

    private List<SeatEntity> seats;
    private LinearLayout adminRows;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_admin_all_list);
        adminRows = findViewById(R.id.ll_admins);
        // addRow iterates this list, so the intent must carry "SeatEntityList" for rows to be
        // built.
        seats = (List<SeatEntity>) getIntent().getSerializableExtra("SeatEntityList");
        EasyHttp.post(BaseNetWorkAllApi.APP_VOICE_ROOM_INFO).params("roomId", getIntent().getStringExtra("userRoomId"))
                .accessToken(true).execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String body) {
                        try {
                            JSONObject json = new JSONObject(body);
                            if (json.getInt("code") != 0) {
                                ToastUtils.showShort(json.optString("msg"));
                                return;
                            }
                            JSONArray admins = json.getJSONObject("data").getJSONArray("admins");
                            for (int i = 0; i < admins.length(); i++) addRow(admins.getJSONObject(i));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.showShort(e.getMessage());
                    }
                });
    }

    private void addRow(JSONObject admin) {
        String id = admin.optString("tengxuncode");
        boolean seated = false;
        // An admin counts as seated only if some seat is both used and holds the same id; a free
        // seat with a matching id does not count.
        for (SeatEntity seat : seats) seated |= seat.isUsed && id.equals(seat.userId);
        TextView row = new TextView(this);
        row.setPadding(24, 24, 24, 24);
        row.setText(admin.optString("nick") + (seated ? "（已在麦上）" : ""));
        // Copied to a final local because the lambda cannot capture seated, which is reassigned in
        // the loop.
        boolean onSeat = seated;
        row.setOnClickListener(v -> {
            if (onSeat) {
                ToastUtils.showShort("该用户已在麦上");
            } else if ("Yes".equals(getIntent().getStringExtra("isSeat"))) {
                // "positionWheat" is parsed only when tapped and must hold a decimal integer;
                // without "isSeat" set to "Yes" a tap on a free admin does nothing.
                EventBus.getDefault().post(new PickEvent(Integer.parseInt(getIntent().getStringExtra("positionWheat")), id));
                finish();
            }
        });
        adminRows.addView(row);
    }
}
