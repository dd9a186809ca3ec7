/*
 * Shows another user's profile page inside PersonalDetailsActivity: photos, a circle card, a row
 * list of profile facts, received gifts and verification badges. onAttach copies the user id,
 * access type and sex from the host activity. initView and initData read those values to build
 * requests. initView sets up two grid adapters over lists the fragment owns. Its network callbacks
 * clear and refill those lists in place and then notify the adapters. initData reads the profile
 * bean from the fragment arguments and fills the photo strip and the circle card, and it
 * separately requests online status into the online and address fields.
 */
package com.torteren.secondmoveliveproject.fragment.homeTwo;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.PersonalDetailsActivity;
import com.torteren.secondmoveliveproject.activity.circle.CircleDetailActivity;
import com.torteren.secondmoveliveproject.activity.circle.CircleJoinActivity;
import com.torteren.secondmoveliveproject.adapter.PersonalInfoAdapter;
import com.torteren.secondmoveliveproject.adapter.PhotoAdapter;
import com.torteren.secondmoveliveproject.base.BaseFragment;
import com.torteren.secondmoveliveproject.base.BaseRecyclerAdapter;
import com.torteren.secondmoveliveproject.base.BaseViewHolder;
import com.torteren.secondmoveliveproject.bean.GetOtherUserDataBean;
import com.torteren.secondmoveliveproject.bean.PersonalDataGiftBean;
import com.torteren.secondmoveliveproject.bean.UserAuth;
import com.torteren.secondmoveliveproject.utils.ImageLoader;
import com.torteren.secondmoveliveproject.utils.ImageLoader2;
import com.torteren.secondmoveliveproject.utils.StateLayout;
import com.torteren.secondmoveliveproject.utils.ToastUtils;
import com.torteren.secondmoveliveproject.utils.minepersonal.UserInfoHelper;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.model.HttpParams;
import com.tencent.qcloud.tuikit.timcommon.UserOnlineBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalDataFragment extends BaseFragment {
    /**
     * Set to false only when the first online-status entry reports 2 or the request fails; any
     * other status sets it to true.
     */
    boolean online;
    private String userId;
    /**
     * Copied from the host activity; 1 selects the male label in the info list, and any other
     * value selects the female label.
     */
    public int sex;
    /**
     * "self" makes both requests use the logged-in user's id instead of userId; null leaves the id
     * parameter out of both requests.
     */
    private String accessType;
    @BindView(R.id.recy_info)
    RecyclerView recy_info;
    /**
     * Backing list of the gift grid adapter, which holds this same reference, so responses must
     * clear and addAll rather than replace it.
     */
    List<PersonalDataGiftBean.DataBean.GiftListBean> giftListBeans = new ArrayList<>();
    @BindView(R.id.recyc_liwu_view)
    RecyclerView recyc_liwu_view;
    BaseRecyclerAdapter baseRVAdapter;
    /**
     * Latest successful gift/profile response; stays null until one arrives, and the copy button
     * checks for that.
     */
    PersonalDataGiftBean giftData;
    @BindView(R.id.tv_ziliaoOne)
    TextView tv_ziliaoOne;
    @BindView(R.id.tv_ziliaoTwo)
    TextView tv_ziliaoTwo;
    @BindView(R.id.tv_ziliaothree)
    TextView tv_ziliaothree;

    @BindView(R.id.tv_xingzuo)
    TextView tv_xingzuo;
    @BindView(R.id.tv_shengao)
    TextView tv_shengao;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvAccount)
    TextView tvAccount;

    @BindView(R.id.tvIncome)
    TextView tvIncome;
    @BindView(R.id.tvEducation)
    TextView tvEducation;
    @BindView(R.id.tv_zhiye)
    TextView tv_zhiye;
    /**
     * Overwritten with the region from a successful online-status reply, or set to empty text when
     * that request fails.
     */
    String address = "未知";
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.recyclerviewAuth)
    RecyclerView recyclerviewAuth;
    /**
     * Backing list of authAdapter; replaced in place by the auth-status response.
     */
    List<UserAuth.DataBean> authList = new ArrayList<>();
    BaseRecyclerAdapter authAdapter;
    @BindView(R.id.tvCopyAccount)
    TextView tvCopyAccount;
    @BindView(R.id.rv_photo)
    RecyclerView rvPhoto;
    @BindView(R.id.cl_circle)
    ConstraintLayout clCircle;
    @BindView(R.id.tv_circle_nick)
    TextView tvCircleNick;
    @BindView(R.id.tv_circle_dynamic)
    TextView tvCircleDynamic;
    @BindView(R.id.iv_circle_cover)
    ImageFilterView ivCircleCover;

    /**
     * Profile bean taken from the fragment arguments in initData; the circle click handler reads
     * its group id and join flag.
     */
    public GetOtherUserDataBean.DataBean data;
    private PhotoAdapter photoAdapter;

    /**
     * The cast requires the host to be PersonalDetailsActivity, otherwise a ClassCastException is
     * thrown; the three values are copied once, at attach time.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        PersonalDetailsActivity personalDetailsActivity = (PersonalDetailsActivity) context;
        accessType = personalDetailsActivity.accessType;
        userId = personalDetailsActivity.userid;
        sex = personalDetailsActivity.sex;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal_data;
    }

    @Override
    public void initData() {
        // Queries online status for userId; the callback only updates online and address and
        // touches no view.
        EasyHttp.get(BaseNetWorkAllApi.getUserOnLine).accessToken(true).timeStamp(true)
                .params("ids", userId.toString())
                .execute(new SimpleCallBack() {
                    @Override
                    public void onSuccess(Object t) {
                        try {
                            String jsonStr = (String) t;
                            JSONObject jsonObject = new JSONObject(jsonStr);

                            if (jsonObject.getInt("code") == 0 /*是否请求成功*/) {
                                Gson gson = new Gson();
                                //  将JSON对象中的key与Bean对象中的key对应，并且将值赋予Bean对象，最终返回一个Bean对象
                                UserOnlineBean userOnlineBean = gson.fromJson(jsonStr, UserOnlineBean.class);

                                // A null or empty data list leaves online and address at their
                                // previous values.
                                if (userOnlineBean.getData() != null && userOnlineBean.getData().size() > 0) {

                                    if (userOnlineBean.getData().get(0).getOnlinestatus() == 2) {
                                        online = false;
                                    } else {
                                        online = true;
                                    }
                                    // String concatenation turns a null region into the text
                                    // "null".
                                    address = "" + userOnlineBean.getData().get(0).getRegion();
                                }
                            }
                        } catch (Exception exception) {
                            // Any parse or cast failure is swallowed here, so online and address
                            // keep their previous values.
                            exception.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(ApiException e) {
                        online = false;
                        address = "";
                    }
                });
        // Precondition: the fragment must be created with arguments holding a
        // GetOtherUserDataBean.DataBean under "data".
        Bundle arguments = getArguments();
        data = (GetOtherUserDataBean.DataBean) arguments.getSerializable("data");
        if (!TextUtils.isEmpty(data.getXingxiang())) {
            // The photo field is a comma-separated URL string, e.g. "a.jpg,b.jpg" gives two
            // photos; the copy into an ArrayList gives the adapter a resizable list, since
            // Arrays.asList is fixed-size.
            String[] photoUrls = data.getXingxiang().split(",");
            photoAdapter = new PhotoAdapter(requireActivity(), new ArrayList<>(Arrays.asList(photoUrls)));
            // isVip is true for any value other than "0", including null, because
            // TextUtils.equals(null, "0") is false.
            photoAdapter.isVip = !TextUtils.equals(UserInfoHelper.getUserInfo(requireActivity()).getData().getVipMap().getIsVip(), "0");
            rvPhoto.setLayoutManager(new LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false));
            rvPhoto.setAdapter(photoAdapter);
        }

        // The circle card appears only when the profile carries a non-empty group id.
        if (TextUtils.isEmpty(data.minGroupId)) {
            clCircle.setVisibility(View.GONE);
        } else {
            clCircle.setVisibility(View.VISIBLE);
            // trendsNum is formatted with %s, so a count of 12 shows as "12条帖子".
            tvCircleDynamic.setText(String.format("%s条帖子", data.trendsNum));
            tvCircleNick.setText(data.minGroupName);
            ImageLoader.loadImage(data.groupHeads, ivCircleCover);
        }
    }

    @Override
    public void initView() {
        // Gifts show four per row.
        recyc_liwu_view.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        baseRVAdapter = new BaseRecyclerAdapter(getActivity(), giftListBeans) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.recy_liwu_item;
            }

            @Override
            public void onBind(BaseViewHolder holder, int RealPosition) {
                ImageView ivGiftView = holder.getImageView(R.id.iv_giftView);
                TextView tv_giftNum = holder.getTextView(R.id.tv_giftNum);
                ImageLoader2.loadImage(getActivity(), "" + giftListBeans.get(RealPosition).getPicture(), ivGiftView);
                // A gift count of 3 shows as "x3".
                tv_giftNum.setText("x" + giftListBeans.get(RealPosition).getGiftnum());
            }
        };
        recyc_liwu_view.setAdapter(baseRVAdapter);

        recyclerviewAuth.setLayoutManager(new GridLayoutManager(getActivity(), 4));

        authAdapter = new BaseRecyclerAdapter(getActivity(), authList) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_user_auth_layout;
            }

            @Override
            public void onBind(BaseViewHolder holder, int RealPosition) {
                holder.getTextView(R.id.tvAuthName).setText(authList.get(RealPosition).getAuthName());

                // Status 2 shows the colored logo; every other status shows the black logo.
                if (2 == authList.get(RealPosition).getStatus()) {
                    ImageLoader2.loadIcon(getActivity(), authList.get(RealPosition).getLogo(), holder.getImageView(R.id.ivIcon));
                } else {
                    ImageLoader2.loadIcon(getActivity(), authList.get(RealPosition).getBlackLogo(), holder.getImageView(R.id.ivIcon));
                }
            }
        };
        recyclerviewAuth.setAdapter(authAdapter);

        HttpParams params = new HttpParams();

        //请求个人信息接口

        if (accessType != null) {
            if (accessType.equals("self")) {
                // userDataBean supplies the logged-in user's id when viewing one's own page.
                params.put("userid", "" + userDataBean.userId);
            } else {
                params.put("userid", "" + userId);
            }
        }

        // A single response carries both the profile facts for the info list and the received-gift
        // list.
        EasyHttp.post(BaseNetWorkAllApi.APP_getTgiftQiang)
                .params(params)
                .accessToken(true).timeStamp(true)
                .execute(new SimpleCallBack() {
                    @Override
                    public void onSuccess(Object t) {
                        String json = (String) t;
                        // The loading indicator is cleared even when the host activity is gone.
                        hideLoading();
                        // Views are only touched while the fragment is attached and the host activity
                        // is not finishing; hideLoading runs before this check so the spinner is
                        // cleared either way.
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            try {
                                // The info rows are rebuilt on each response and given to a fresh
                                // PersonalInfoAdapter, so no earlier rows carry over.
                                List<String> recy_infoList = new ArrayList<>();
                                JSONObject jsonObject = new JSONObject(json);
                                if (jsonObject.getInt("code") == 0 /*是否请求成功*/) {
                                    Gson gson = new Gson();
                                    //  将JSON对象中的key与Bean对象中的key对应，并且将值赋予Bean对象，最终返回一个Bean对象
                                    giftData = gson.fromJson(json, PersonalDataGiftBean.class);
                                    List<PersonalDataGiftBean.DataBean.GiftListBean> giftList = giftData.getData().getGiftList();

                                    giftListBeans.clear();

                                    // The ID row comes from the host activity's data, not from
                                    // this response.
                                    recy_infoList.add("ID:" + ((PersonalDetailsActivity) getActivity()).data.getUsercode());
                                    // With sex 1 and age 25 this row reads "男·25岁"; any other sex
                                    // value uses the "女" label.
                                    if (sex == 1) {
                                        recy_infoList.add("男·" + giftData.getData().getAge()+"岁");
                                    } else {
                                        recy_infoList.add("女·" + giftData.getData().getAge()+"岁");
                                    }
                                    // Each optional fact is skipped when null or empty; when
                                    // present it fills its own TextView and also adds a row to the
                                    // info list.
                                    if (giftData.getData().getXueli() != null && !TextUtils.isEmpty(giftData.getData().getXueli()) ) {
                                        tvEducation.setText("学历: " + giftData.getData().getXueli());
                                        recy_infoList.add("学历  " + giftData.getData().getXueli());
                                    }
                                    if (giftData.getData().getAddress() != null && !TextUtils.isEmpty(giftData.getData().getAddress())) {
                                        tvAddress.setText("现居: " + giftData.getData().getAddress());
                                        recy_infoList.add("现居  " + giftData.getData().getAddress());
                                    }
                                    if (giftData.getData().getNianshouru() != null && !TextUtils.isEmpty(giftData.getData().getNianshouru())) {
                                        tvIncome.setText("年收入: " + giftData.getData().getNianshouru());
                                        recy_infoList.add("年收入  " + giftData.getData().getNianshouru());
                                    }
                                    if (giftData.getData().getAddress() != null && !TextUtils.isEmpty(giftData.getData().getAddress())) {
                                        tvAddress.setText("现居: " + giftData.getData().getAddress());
                                    }
                                    // This check covers null only, so an empty constellation still
                                    // adds a row with just the label.
                                    if (giftData.getData().getXingzuo() != null) {
                                        tv_xingzuo.setText("星座：" + giftData.getData().getXingzuo());
                                        recy_infoList.add("星座  " + giftData.getData().getXingzuo());
                                    }
                                    if (giftData.getData().getShengao() != null&&!TextUtils.isEmpty(giftData.getData().getShengao())) {
                                        tv_shengao.setText("身高：" + giftData.getData().getShengao());
                                        recy_infoList.add("身高  " + giftData.getData().getShengao());
                                    }
                                    if (giftData.getData().getZhiye() != null&&!TextUtils.isEmpty(giftData.getData().getZhiye())) {
                                        tv_zhiye.setText("职业：" + giftData.getData().getZhiye());
                                        recy_infoList.add("职业  " + giftData.getData().getZhiye());
                                    }
                                    // The attribute row comes from the host activity's bean and is
                                    // added only when that bean and its definition are present.
                                    if (((PersonalDetailsActivity) getActivity()).data != null && !TextUtils.isEmpty(((PersonalDetailsActivity) getActivity()).data.definition)) {
                                        recy_infoList.add("属性：" + ((PersonalDetailsActivity) getActivity()).data.definition);
                                    }
                                    // The account number fills only tvAccount and adds no
                                    // info-list row; the copy button reads it again from giftData.
                                    if (giftData.getData().getAccountNumber() != null && !TextUtils.isEmpty(giftData.getData().getAccountNumber())) {
                                        tvAccount.setText("账号：" + giftData.getData().getAccountNumber());
                                    }


                                    // Turns off the info list's own vertical scrolling.
                                    LinearLayoutManager infoLayoutManager = new LinearLayoutManager(getActivity()) {
                                        @Override
                                        public boolean canScrollVertically() {
                                            return false;
                                        }
                                    };
                                    recy_info.setLayoutManager(infoLayoutManager);
                                    PersonalInfoAdapter adapter = new PersonalInfoAdapter(recy_infoList);
                                    recy_info.setAdapter(adapter);

                                    tv_ziliaoOne.setText("" + giftData.getData().getAge());
                                    // The gift list is added after the clear above, so the grid
                                    // shows only this response's gifts.
                                    giftListBeans.addAll(giftList);//礼物
                                    baseRVAdapter.notifyDataSetChanged();
                                    //判断是否显示空页面
                                    if (baseRVAdapter.getItemCount() == 0 && stateLayout != null) {
                                        stateLayout.setVisibility(View.VISIBLE);
                                        stateLayout.showEmptyView();//显示空页面
                                    } else {
                                        if (stateLayout != null) {
                                            stateLayout.setVisibility(View.GONE);
                                        }
                                    }

                                } else {
                                    // A non-zero code shows the server's msg text and leaves every
                                    // list and view untouched.
                                    ToastUtils.showToast(jsonObject.getString("msg"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void onError(ApiException e) {
                        // A failed request replaces the page with the error view when the state
                        // layout is still bound.
                        hideLoading();
                        if (stateLayout != null)
                            stateLayout.showErrorView();//显示错误页面
                    }
                });

        // This endpoint takes the key "userId", while the gift request uses "userid".
        HttpParams authParams = new HttpParams();

        if (accessType != null) {
            if (accessType.equals("self")) {
                authParams.put("userId", "" + userDataBean.userId);
            } else {
                authParams.put("userId", "" + userId);

            }
        }

        EasyHttp.post(BaseNetWorkAllApi.APP_USERAUTHSTATUS)
                .params(authParams).execute(new SimpleCallBack() {
            @Override
            public void onSuccess(Object t) {
                String json = (String) t;
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // optInt returns 0 when "code" is absent, so a reply without a code counts as
                    // success.
                    if (jsonObject.optInt("code") == 0) {
                        Gson gson = new Gson();
                        UserAuth userAuth = gson.fromJson(json, UserAuth.class);
                        // Clearing before addAll replaces the badges instead of appending to
                        // earlier ones.
                        authList.clear();
                        authList.addAll(userAuth.getData());
                        authAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Failures are ignored, so any badges already shown stay in place.
            @Override
            public void onError(ApiException e) {

            }
        });
        tvCopyAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the account number from the most recent gift response held in giftData;
                // before one has arrived there is nothing to copy.
                if (giftData == null) return;
                // The clipboard receives the account number from the stored gift response as plain
                // text.
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(giftData.getData().getAccountNumber());
                ToastUtils.showToast("账号已复制");
            }
        });

        clCircle.setOnClickListener(v -> {
            // isJoin 1 opens CircleJoinActivity through the host activity with request code 10, so
            // the result goes to the activity's onActivityResult; other values open the circle
            // detail page.
            if (data.isJoin == 1) {
                Intent intent = new Intent(requireActivity(), CircleJoinActivity.class);
                requireActivity().startActivityForResult(intent.putExtra("circle_id", data.minGroupId), 10);
            } else {
                startActivity(new Intent(requireActivity(), CircleDetailActivity.class).putExtra("circle_id", data.minGroupId));
            }
        });
    }

}
