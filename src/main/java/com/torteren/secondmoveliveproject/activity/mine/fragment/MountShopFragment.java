/*
 * Lists purchasable mounts and buys the selected one: load fetches the diamond balance and the
 * list into mounts, the adapter draws each entry as a row with the selected one highlighted,
 * select updates the highlight and validity text, and tv_PayBuy posts the selected entry's id and
 * reloads on success. The selected index is the state shared by all three steps.
 */
package com.torteren.secondmoveliveproject.activity.mine.fragment;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.base.BaseFragment;
import com.torteren.secondmoveliveproject.base.BaseRecyclerAdapter;
import com.torteren.secondmoveliveproject.base.BaseViewHolder;
import com.torteren.secondmoveliveproject.utils.StateLayout;
import com.torteren.secondmoveliveproject.utils.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Mount (座驾) shop (views bound by MountShopFragment_ViewBinding): buy a mount with diamonds. */
public class MountShopFragment extends BaseFragment {
    public static final String APP_MOUNT_LIST = "api/mount/list";
    public static final String APP_MOUNT_BUY = "api/mount/buy";
    RecyclerView recyview_react;
    SmartRefreshLayout smartrefreshlayout;
    StateLayout stateLayout;
    TextView tv_zhuanshi;
    TextView tv_shiyongQX;
    private final List<JSONObject> mounts = new ArrayList<>();
    /**
     * Index into mounts of the highlighted entry; load clamps it to the last entry when the list
     * shrinks, and it stays unchanged while the list is empty.
     */
    private int selected;
    private BaseRecyclerAdapter<JSONObject> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mount_shop;
    }

    @Override
    public void initView() {
        adapter = new BaseRecyclerAdapter<JSONObject>(getActivity(), mounts) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.recy_left_item_layout;
            }

            @Override
            public void onBind(BaseViewHolder holder, int position) {
                JSONObject mount = mounts.get(position);
                TextView tv = holder.getTextView(R.id.tv_sf_or_City);
                tv.setText(mount.optString("name") + "  " + mount.optInt("price") + "钻石");
                tv.setTextColor(getResources().getColor(position == selected ? R.color.black : R.color.main_text9));
                // The position is captured at bind time; select then rebinds every row so the old
                // row loses its highlight.
                tv.setOnClickListener(v -> select(position));
            }
        };
        recyview_react.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyview_react.setAdapter(adapter);
        smartrefreshlayout.setOnRefreshListener(l -> load());
        load();
    }

    private void select(int position) {
        selected = position;
        tv_shiyongQX.setText("有效期：" + mounts.get(position).optInt("days") + "天");
        adapter.notifyDataSetChanged();
    }

    private void load() {
        EasyHttp.post(APP_MOUNT_LIST).accessToken(true).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                // A null view means the views are no longer bound, so the late reply is dropped.
                if (smartrefreshlayout == null) return;
                smartrefreshlayout.finishRefresh();
                try {
                    JSONObject data = new JSONObject(s).getJSONObject("data");
                    tv_zhuanshi.setText("钻石：" + data.optInt("diamonds"));
                    JSONArray list = data.getJSONArray("list");
                    // The list is cleared only after the balance and list have parsed, but a
                    // failure inside the loop leaves it partly filled.
                    mounts.clear();
                    for (int i = 0; i < list.length(); i++) mounts.add(list.getJSONObject(i));
                    // Example: selected 3 and a new list of 2 entries selects index 1; an empty
                    // list leaves the selection and validity text as they were.
                    if (!mounts.isEmpty()) select(Math.min(selected, mounts.size() - 1));
                } catch (JSONException e) {
                    stateLayout.showErrorView();
                }
            }

            @Override
            public void onError(ApiException e) {
                if (smartrefreshlayout != null) smartrefreshlayout.finishRefresh();
            }
        });
    }

    public void tv_PayBuy() {
        // Nothing is bought while the list is empty, which also keeps mounts.get(selected) within
        // the clamped range.
        if (mounts.isEmpty()) return;
        showLoading();
        EasyHttp.post(APP_MOUNT_BUY).params("id", mounts.get(selected).optString("id")).accessToken(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        hideLoading();
                        JSONObject answer = null;
                        try {
                            answer = new JSONObject(s);
                        } catch (JSONException ignored) {
                        }
                        // Code 0 shows the success toast and reloads so the balance and list
                        // reflect the purchase; any other code shows the server's msg, and an
                        // unparsable reply only hides the loading view.
                        if (answer != null && answer.optInt("code") == 0) {
                            ToastUtils.showToast("购买成功");
                            load();
                        } else if (answer != null) {
                            ToastUtils.showToast(answer.optString("msg"));
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                    }
                });
    }
}
