/*
 * A pull-to-refresh, load-more people list. load() posts the page number and a gender parameter,
 * then merges the parsed page into `list`. Page 1 replaces the list and any later page appends to
 * it. pageNo advances only after a page with data has arrived, so a failed load-more retries the
 * same page next time. The state layout shows an empty view for an empty list and an error view on
 * network failure.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.adapter.NearbyPeopleAdapter;
import com.torteren.secondmoveliveproject.base.BaseFragment;
import com.torteren.secondmoveliveproject.bean.NearbyPeopleBean;
import com.torteren.secondmoveliveproject.utils.StateLayout;

import java.util.ArrayList;
import java.util.List;

/** Older home list (views bound by HomeRecommendFragment_ViewBinding): paged people without the avatar strip. */
public class HomeRecommendFragment extends BaseFragment {
    /**
     * These view fields are assigned by the binding class, not in this code.
     */
    RecyclerView recy_viewFans;
    SmartRefreshLayout smartrefreshlayout;
    StateLayout stateLayout;
    /**
     * The same list object given to the adapter, which is why it is cleared and added to rather
     * than replaced.
     */
    private final List<NearbyPeopleBean.DataBean> list = new ArrayList<>();
    private NearbyPeopleAdapter adapter;
    /**
     * The last page loaded successfully. Load-more asks for pageNo + 1.
     */
    private int pageNo = 1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recommend_cssj;
    }

    @Override
    public void initView() {
        // Without a cached user, the adapter is given 0 as the user id.
        adapter = new NearbyPeopleAdapter(list, getActivity(), userDataBean == null ? 0 : userDataBean.userId);
        recy_viewFans.setLayoutManager(new LinearLayoutManager(getActivity()));
        recy_viewFans.setAdapter(adapter);
        smartrefreshlayout.setOnRefreshListener(l -> load(1));
        smartrefreshlayout.setOnLoadMoreListener(l -> load(pageNo + 1));
        load(1);
    }

    String path() {
        return BaseNetWorkAllApi.APP_RECOMMENTLIST;
    }

    private void load(int page) {
        // A user whose sex is "1" asks for "2". Anyone else, including a missing user, asks for
        // "1".
        String gender = userDataBean != null && "1".equals(userDataBean.sex) ? "2" : "1";
        EasyHttp.post(path()).params("pageno", "" + page).params("gender", gender).accessToken(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // With the refresh layout gone there is no view to update, so the response
                        // is dropped.
                        if (smartrefreshlayout == null) return;
                        // Both spinners are stopped whichever gesture started the load.
                        smartrefreshlayout.finishRefresh();
                        smartrefreshlayout.finishLoadMore();
                        NearbyPeopleBean bean = new Gson().fromJson(s, NearbyPeopleBean.class);
                        // A null data list leaves the list, pageNo and state view exactly as they
                        // were.
                        if (bean.getData() == null) return;
                        // For example, after pages 1 and 2, pageNo is 2 and the next load-more
                        // requests 3. A refresh then requests 1 and clears the list.
                        pageNo = page;
                        if (page == 1) list.clear();
                        list.addAll(bean.getData());
                        adapter.notifyDataSetChanged();
                        stateLayout.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                        // A non-empty list hides the state layout. An empty first page shows the
                        // empty view in its place.
                        if (list.isEmpty()) stateLayout.showEmptyView();
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (smartrefreshlayout == null) return;
                        smartrefreshlayout.finishRefresh();
                        smartrefreshlayout.finishLoadMore();
                        // The error view is shown even when earlier pages are still listed.
                        stateLayout.setVisibility(View.VISIBLE);
                        stateLayout.showErrorView();
                    }
                });
    }
}
