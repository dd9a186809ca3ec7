/*
 * Shows a paged list of the current user's fans, with pull-to-refresh, load-more and a follow
 * toggle on each row. initView sets up the list, the listeners and the adapter, then shows loading
 * and fetches page 1. Every fetch goes through loadFans, which reads the shared pageNo: page 1
 * replaces fansList, later pages append to it, and a failure steps pageNo back. The adapter reads
 * fansList by position, so each change to the list is followed by notifyDataSetChanged. Tapping a
 * row opens PersonalDetailsActivity in self or other mode. The follow button posts to one endpoint
 * with leixing 1 or 2 and flips the fan's flag when the reply's code is 0.
 */
package com.torteren.secondmoveliveproject.activity.mine.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.PersonalDetailsActivity;
import com.torteren.secondmoveliveproject.base.BaseFragment;
import com.torteren.secondmoveliveproject.base.BaseRecyclerAdapter;
import com.torteren.secondmoveliveproject.base.BaseViewHolder;
import com.torteren.secondmoveliveproject.bean.FansDataBean;
import com.torteren.secondmoveliveproject.utils.ImageLoader2;
import com.torteren.secondmoveliveproject.utils.StateLayout;
import com.torteren.secondmoveliveproject.utils.ToastUtils;
import com.torteren.secondmoveliveproject.utils.VipIconUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的粉丝
 */
public class MyFansFragment extends BaseFragment {
    /**
     * These views are filled by MyFansFragment_ViewBinding and set to null by its unbind, which is
     * why later code checks some of them for null.
     */
    @BindView(R.id.recy_fansView)
    RecyclerView recy_fansView;
    @BindView(R.id.smartrefreshlayout_fans)
    SmartRefreshLayout smartrefreshlayout_fans;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;

    BaseRecyclerAdapter baseRVAdapter;
    /**
     * This is the adapter's backing list. It is cleared and refilled on page 1 and appended to on
     * later pages.
     */
    List<FansDataBean.DataBean> fansList = new ArrayList<>();
    /**
     * This is a 1-based page number shared by the retry click, both refresh listeners and the
     * loadFans callbacks. It is sent as the pageno parameter.
     */
    private int pageNo = 1;

    @Override
    public void initView() {
        recy_fansView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        stateLayout.setRefreshListener(new StateLayout.RefreshListener() {
            @Override
            public void refreshClick() {
                // Resetting to 1 makes loadFans replace the list instead of appending to it.
                pageNo = 1;
                loadFans();
            }

            @Override
            public void loginClick() {
            }
        });
        //刷新监听
        smartrefreshlayout_fans.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNo = 1;
                // This re-enables load-more after an earlier empty page called
                // finishLoadMoreWithNoMoreData.
                smartrefreshlayout_fans.resetNoMoreData();
                loadFans();
            }
        });
        //加载监听
        smartrefreshlayout_fans.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // pageNo is raised before the request, and loadFans lowers it again if the request
                // fails. For example, 2 → 3 on a failure goes back to 2, so the next load-more
                // asks for 3 again.
                pageNo++;
                loadFans();
                // This reads the adapter count as it is now, before the requested page arrives.
                // loadFans repeats the same visibility switch once the page is in.
                if (baseRVAdapter.getItemCount() == 0) {
                    smartrefreshlayout_fans.setVisibility(View.GONE);
                    if (stateLayout != null) {
                        stateLayout.setVisibility(View.VISIBLE);
                        stateLayout.showEmptyView();
                    }
                } else {
                    if (stateLayout != null) {
                        stateLayout.setVisibility(View.GONE);
                    }
                    if (smartrefreshlayout_fans != null) {
                        smartrefreshlayout_fans.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        baseRVAdapter = new BaseRecyclerAdapter(getActivity(), fansList) {
            @Override
            public void onBind(BaseViewHolder holder, int position) {
                SimpleDraweeView head_image_fujin = (SimpleDraweeView) holder.getView(R.id.head_image_fujin);
                ImageLoader2.loadImage(getActivity(), "" + fansList.get(position).getUsericon(), head_image_fujin);
                holder.getTextView(R.id.tv_name_fj).setText("" + fansList.get(position).getUsernick());
                // A null signature shows a fixed placeholder text. Any other value is shown as it
                // is.
                if (fansList.get(position).getQianming() == null) {
                    holder.getTextView(R.id.tv_qianming).setText("这个人很懒，什么也没留下");
                } else {
                    holder.getTextView(R.id.tv_qianming).setText("" + fansList.get(position).getQianming());
                }
                ImageView iv_Sex = holder.getImageView(R.id.iv_Sex);
                // usersex 1 picks the man icon, 2 the girl icon, and any other value the default
                // icon.
                if (fansList.get(position).getUsersex() == 1) {
                    iv_Sex.setImageResource(R.drawable.man_icon);
                } else if (fansList.get(position).getUsersex() == 2) {
                    iv_Sex.setImageResource(R.drawable.girl_icon);
                } else {
                    iv_Sex.setImageResource(R.drawable.sex_icon_moren);
                }

                TextView tv_isGuanZhu = holder.getTextView(R.id.tv_isGuanZhu);
                // The button's text, color and background follow the row's isGuanzhu flag, so
                // flipping the flag and notifying redraws it.
                if (fansList.get(position).isGuanzhu()) {
                    tv_isGuanZhu.setText("已关注");
                    tv_isGuanZhu.setTextColor(getResources().getColor(R.color.main_text9));
                    tv_isGuanZhu.setBackground(getResources().getDrawable(R.drawable.yiguanzhu_bg_bt));
                } else {
                    tv_isGuanZhu.setText("+关注");
                    tv_isGuanZhu.setTextColor(getResources().getColor(R.color.white));
                    tv_isGuanZhu.setBackground(getResources().getDrawable(R.drawable.personal_guangzhu_bg));
                }

          //vip
                VipIconUtils.setVipIcon(fansList.get(position).getIsVip(), holder.getImageView(R.id.ivVip));
                //关注按钮
                tv_isGuanZhu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The answer flips this fan, even if the list changed meanwhile.
                        final FansDataBean.DataBean fan = fansList.get(position);
                        //取消关注
                        if (fansList.get(position).isGuanzhu()) {
                            HttpParams params = new HttpParams();
                            params.put("userid", "" + fansList.get(position).getUserid());
                            params.put("leixing", "2");
                            // The loading indicator is hidden in both onSuccess and onError.
                            showLoading();
                            EasyHttp.post(BaseNetWorkAllApi.APP_appguanzhuandfensi)
                                .params(params).accessToken(true)
                                .timeStamp(true)
                                .execute(new SimpleCallBack() {
                                    @Override
                                    public void onSuccess(Object o) {
                                        // The response body is taken as a String and parsed as a
                                        // JSON object, and its "code" field is checked for 0.
                                        String data = (String) o;
                                        hideLoading();
                                        try {
                                            JSONObject jsonObject = new JSONObject(data);
                                            // A non-zero code leaves the flag and the button as
                                            // they are, with no message shown.
                                            if (jsonObject.getInt("code") == 0) {
                                                if (fan.isGuanzhu()) {
                                                    fan.setGuanzhu(false);
                                                } else {
                                                    fan.setGuanzhu(true);
                                                }
                                                // A full refresh redraws every row, which includes
                                                // this row's button in its new state.
                                                baseRVAdapter.notifyDataSetChanged();
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onError(ApiException e) {
                                        hideLoading();
                                    }
                                });
                        } else {
                            //关注
                            HttpParams params = new HttpParams();
                            // This is the follow branch. It mirrors the unfollow branch and
                            // differs only in leixing "1".
                            params.put("userid", "" + fansList.get(position).getUserid());
                            params.put("leixing", "1");
                            showLoading();
                            EasyHttp.post(BaseNetWorkAllApi.APP_appguanzhuandfensi)
                                .params(params).accessToken(true)
                                .timeStamp(true)
                                .execute(new SimpleCallBack() {
                                    @Override
                                    public void onSuccess(Object o) {
                                        String data = (String) o;
                                        hideLoading();
                                        try {
                                            JSONObject jsonObject = new JSONObject(data);
                                            if (jsonObject.getInt("code") == 0) {
                                                if (fan.isGuanzhu()) {
                                                    fan.setGuanzhu(false);
                                                } else {
                                                    fan.setGuanzhu(true);
                                                }
                                                baseRVAdapter.notifyDataSetChanged();
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onError(ApiException e) {
                                        hideLoading();
                                    }
                                });
                        }

                    }
                });
                //条目点击事件
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When the fan's userid equals userDataBean.userId, the details page opens
                        // in self mode without a userid extra. Otherwise the userid is passed as a
                        // string with other mode.
                        if (fansList.get(position).getUserid() == userDataBean.userId) {
                            startActivity(new Intent(getActivity(), PersonalDetailsActivity.class).putExtra("isSelfOrOther", "self"));
                        } else {
                            startActivity(new Intent(getActivity(), PersonalDetailsActivity.class).putExtra("userid", "" + fansList.get(position).getUserid()).putExtra("isSelfOrOther", "other"));

                        }
                    }
                });
            }

            @Override
            public int getLayoutId(int viewtype) {
                // Every row uses the same item layout, whatever viewtype is passed.
                return R.layout.recy_fans_item;
            }
        };
        recy_fansView.setAdapter(baseRVAdapter);
        // This loading indicator is hidden by whichever loadFans callback runs first.
        showLoading();
        loadFans();


    }

    /**
     * 加载粉丝
     */
    private void loadFans() {
        HttpParams params = new HttpParams();
        // The page number is sent as a string, read from pageNo at the moment of the call.
        params.put("pageno", "" + pageNo);
        EasyHttp.post(BaseNetWorkAllApi.APP_fensilsit)
            .params(params).accessToken(true)
            .timeStamp(true)
            .execute(new SimpleCallBack() {
                @Override
                public void onSuccess(Object o) {
                    String data = (String) o;
                    hideLoading();
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        // On any non-zero code the server's msg is shown, fansList is left
                        // unchanged and the refresh or load-more ends.
                        if (jsonObject.getInt("code") == 0) {
                            // The same response string is parsed again with Gson into
                            // FansDataBean, and only its data list is used.
                            List<FansDataBean.DataBean> newDataList = new Gson().fromJson(data, FansDataBean.class).getData();
                            if (pageNo == 1) {
                                fansList.clear();
                                fansList.addAll(newDataList);
                                smartrefreshlayout_fans.finishRefresh();
                            } else {
                                //新数据为零停止加载
                                if (newDataList.size() == 0) {
                                    smartrefreshlayout_fans.finishLoadMoreWithNoMoreData();
                                }
                                fansList.addAll(newDataList);
                                smartrefreshlayout_fans.finishLoadMore();
                            }
                            // After the adapter is notified, an empty list hides the refresh
                            // layout and shows the state layout's empty view. A non-empty list
                            // does the opposite.
                            baseRVAdapter.notifyDataSetChanged();
                            if (baseRVAdapter.getItemCount() == 0) {
                                smartrefreshlayout_fans.setVisibility(View.GONE);
                                if (stateLayout != null) {
                                    stateLayout.setVisibility(View.VISIBLE);
                                    stateLayout.showEmptyView();
                                }
                            } else {
                                if (stateLayout != null) {
                                    stateLayout.setVisibility(View.GONE);
                                }
                                if (smartrefreshlayout_fans != null) {
                                    smartrefreshlayout_fans.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            ToastUtils.showToast(jsonObject.getString("msg"));
                            // Only load-more pages are stepped back. A failed page 1 stays at 1.
                            if (pageNo > 1) pageNo--;
                            smartrefreshlayout_fans.finishRefresh();
                            smartrefreshlayout_fans.finishLoadMore();
                        }
                    } catch (JSONException e) {
                        // If the body is not valid JSON, only the stack trace is printed. The
                        // list, pageNo and the views stay as they were.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(ApiException e) {
                    // A failed request keeps whatever is already in fansList, ends the refresh or
                    // load-more, gives a load-more's page back and switches the state layout to its
                    // error view.
                    hideLoading();
                    // For example, a load-more that moved pageNo from 4 to 5 and failed sets it
                    // back to 4.
                    if (pageNo > 1) pageNo--;
                    if (smartrefreshlayout_fans != null) {
                        smartrefreshlayout_fans.finishRefresh();
                        smartrefreshlayout_fans.finishLoadMore();
                    }
                    if (stateLayout != null) {
                        stateLayout.showErrorView();
                    }
                }
            });
    }

    @Override
    public int getLayoutId() {
        // This is the fragment's layout resource, returned to BaseFragment. It must contain the
        // three ids bound above.
        return R.layout.fragment_my_fans;
    }
}
