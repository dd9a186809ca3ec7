/*
 * Shows a VIP purchase screen: it loads the plan list and the user's profile from the server,
 * shows the plans as a selectable three-column grid, and starts payment for the chosen plan. The
 * shared state is selectedVipId. The grid click handler, updatePrivilegeText, the open button and
 * openVip all read it, and loadVipList resets it after each load. openVip asks the server for an
 * order and then branches to an H5 WeChat page, the WeChat app helper or Alipay. Each path has its
 * own trigger (onResume, a WxPayEvent or the Alipay handler) that calls loadVipList again to
 * refresh the shown VIP status.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.makeramen.roundedimageview.RoundedImageView;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.DaoSession;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.UserDataBean;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.UserDataBeanDao;
import com.torteren.secondmoveliveproject.activity.home.WebViewActivity;
import com.torteren.secondmoveliveproject.base.BaseActivity;
import com.torteren.secondmoveliveproject.base.BaseRecyclerAdapter;
import com.torteren.secondmoveliveproject.base.BaseViewHolder;
import com.torteren.secondmoveliveproject.bean.AlipayBuyVipBean;
import com.torteren.secondmoveliveproject.bean.H5WXPayBean;
import com.torteren.secondmoveliveproject.bean.VipBean;
import com.torteren.secondmoveliveproject.bean.WXPayBean;
import com.torteren.secondmoveliveproject.bean.WrapperBean;
import com.torteren.secondmoveliveproject.bean.WxPayEvent;
import com.torteren.secondmoveliveproject.dialog.PayDialog;
import com.torteren.secondmoveliveproject.utils.AlipayResult;
import com.torteren.secondmoveliveproject.utils.ImageLoader2;
import com.torteren.secondmoveliveproject.utils.SpannableHelper;
import com.torteren.secondmoveliveproject.utils.WxPayHelper;
import com.torteren.secondmoveliveproject.utils.minepersonal.UserInfoHelper;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.request.PostRequest;
import com.tencent.qcloudnew.tim.uikit.utils.ToastUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONException;
import org.json.JSONObject;

public class VipNewCSSJActivity extends BaseActivity {


    @BindView(R.id.tvOpen)
    TextView tvOpen;
    @BindView(R.id.ivHead)
    RoundedImageView ivHead;
    @BindView(R.id.llNick)
    LinearLayout llNick;
    @BindView(R.id.recyclerPrice)
    RecyclerView recyclerPrice;
    @BindView(R.id.tv_accept)
    TextView tvAccept;
    @BindView(R.id.tvNickName)
    TextView tvNickName;
    /**
     * tvVip4 shows the per-plan count line, and updatePrivilegeText shows tvVip5 and tvVip6 only
     * for plans 2 and 8.
     */
    @BindView(R.id.tvVip4)
    TextView tvVip4;
    @BindView(R.id.tvVip5)
    TextView tvVip5;
    @BindView(R.id.tvVip6)
    TextView tvVip6;
    /**
     * Filled by loadVipList with either the expiry date or a not-a-member message, depending on
     * the server's isVip flag.
     */
    @BindView(R.id.tvVipStatus)
    TextView tvVipStatus;
    @BindView(R.id.vipLogo)
    ImageView vipLogo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_vip_new_cssj;
    }

    @Override
    public void initData() {
        // payHelper must exist before openVip runs, because the app WeChat branch calls startWxPay
        // on it.
        payHelper = new WxPayHelper(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerPrice.setLayoutManager(gridLayoutManager);
        // The adapter keeps a reference to vipList, so loadVipList has to refill that same list in
        // place with clear and addAll rather than assign a new one.
        adapter = new BaseRecyclerAdapter(this, vipList) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_vip_price_layout_cssj;
            }

            @Override
            public void onBind(BaseViewHolder holder, int position) {
                RelativeLayout rlContent = (RelativeLayout) holder.getView(R.id.rlContent);
                TextView tvPrice = holder.getTextView(R.id.tvPrice);
                TextView tvTag = holder.getTextView(R.id.tvTag);
                TextView tvTime = holder.getTextView(R.id.tvTime);
                TextView tvAmount = holder.getTextView(R.id.tvAmount);
                TextView tvSeason = holder.getTextView(R.id.tvSeason);

                String key = vipList.get(position).getStrKey();

                // The tag shows the first two characters of the plan's key string.
                tvTag.setText(key.substring(0, 2));
                tvAmount.setText("￥" + vipList.get(position).getPrice());
                SpannableHelper.Builder priceBuilder = SpannableHelper.create("", VipNewCSSJActivity.this).append("￥");
                priceBuilder.proportion = 0.5F;
                priceBuilder.append(vipList.get(position).getPrice() + "").into(tvPrice);
                // Only the item whose id equals selectedVipId gets the selected background, so at
                // most one cell is highlighted.
                if (selectedVipId == vipList.get(position).getId()) {
                    rlContent.setBackgroundResource(R.drawable.vip_price_select_shape_cssj);
                } else {
                    rlContent.setBackgroundResource(R.drawable.vip_price_unselect_shape_cssj);
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicking stores the new id, rewrites the open button, redraws every cell
                        // so the old highlight clears, and then swaps the privilege text to match.
                        selectedVipId = vipList.get(position).getId();
                        tvOpen.setText("￥" + vipList.get(position).getPrice() + "立即开通");
                        notifyDataSetChanged();

                        updatePrivilegeText();
                    }
                });

                // Ids 1, 2 and 8 get fixed duration and label texts. Any other id only sets the
                // tag background, so tvTime and tvSeason keep the layout's text or the text of a
                // recycled view.
                if (vipList.get(position).getId() == 1) {
                    tvTag.setBackgroundResource(R.drawable.vip_tag_icon1_cssj);
                    tvTime.setText("1个月");
                    tvSeason.setText("月卡会员");
                } else if (vipList.get(position).getId() == 2) {
                    tvTag.setBackgroundResource(R.drawable.vip_tag_icon1_cssj);
                    tvTime.setText("3个月");
                    tvSeason.setText("季卡会员");
                } else if (vipList.get(position).getId() == 8) {
                    tvTag.setBackgroundResource(R.drawable.vip_tag_icon3_cssj);
                    tvTime.setText("永久");
                    tvSeason.setText("永久会员");
                } else {
                    tvTag.setBackgroundResource(R.drawable.vip_tag_icon3_cssj);
                }
            }
        };
        recyclerPrice.setAdapter(adapter);
        // The loading indicator shown here is hidden in both the success and error callbacks of
        // loadVipList.
        showLoading();
        loadVipList();

        tvAccept.setOnClickListener(v -> openAgreement(v));
    }

    private void openAgreement(View view) {
        Intent intent = new Intent(VipNewCSSJActivity.this, WebViewActivity.class);
        intent.putExtra("url", BaseNetWorkAllApi.HTML_VIP_AGREEMENT);
        intent.putExtra("title", "充值协议");
        startActivity(intent);
    }

    @Override
    public void initView() {
        columnTitle();
    }

    BaseRecyclerAdapter adapter;
    WxPayHelper payHelper;
    /**
     * -1 matches no plan until the first load succeeds. Before that, the open button's lookup
     * finds no price and updatePrivilegeText uses its default branch.
     */
    int selectedVipId = -1;
    /**
     * Set from the server profile on each load, where "1" means the user is currently a member.
     */
    String isVip;

    @OnClick(R.id.rl_back)
    public void back() {
        finish();
    }

    /**
     * Handles the open button: it finds the price of the selected plan, shows the pay dialog, and
     * maps the chosen method to a payType code for openVip.
     */
    @OnClick({2131298502, 2131298955, 2131299008, 2131299009, 2131299010, 2131299011, 2131299012, 2131299013})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tvOpen:
                // If no plan matches selectedVipId, for example before the list has loaded, the
                // dialog is shown with an empty price.
                String price = "";
                for (int i = 0; i < vipList.size(); i++) {
                    if (selectedVipId == vipList.get(i).getId()) {
                        price = vipList.get(i).getPrice() + "";
                        break;
                    }
                }
                PayDialog.show(this, price, new PayDialog.PayDialogListener() {
                    @Override
                    public void onWxPay() {// 微信支付
                        // A wxPayState of 2 sends WeChat payments through the H5 web flow ("4");
                        // any other state uses the in-app WeChat flow ("1"). Alipay is always "2".
                        if (UserInfoHelper.getUserInfo(VipNewCSSJActivity.this).getData().wxPayState == 2) {
                            openVip("4");
                        } else {
                            openVip("1");
                        }
                    }

                    @Override
                    public void onAlipay() {
                        openVip("2");
                    }
                });
                break;
        }
    }

    List<VipBean.DataDTO.ListDTO> vipList = new ArrayList<>();

    /**
     * Fetches plans and profile, sorts the plans, refreshes the grid and profile header, syncs the
     * local VIP flag, and resets the selection. It runs at start-up and again after every payment
     * path.
     */
    private void loadVipList() {
        EasyHttp.post(BaseNetWorkAllApi.APP_VIP_LIST).accessToken(true)
                .execute(new SimpleCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        String object = (String) o;
                        hideLoading();
                        try {
                            JSONObject obj = new JSONObject(object);
                            int code = obj.optInt("code");
                            // Only code 0 updates the screen. Any other code leaves the previous
                            // data in place, and the loading indicator has already been hidden
                            // above.
                            if (code == 0) {
                                VipBean vipBean = new Gson().fromJson(object, VipBean.class);
                                vipList.clear();
                                vipList.addAll(vipBean.getData().getList());
                                // Sorts ascending by id, so server order 8, 1, 2 becomes 1, 2, 8.
                                // The smallest id fills the first cell and becomes the default
                                // selection.
                                Collections.sort(vipList, new Comparator<VipBean.DataDTO.ListDTO>() {
                                    @Override
                                    public int compare(VipBean.DataDTO.ListDTO o1, VipBean.DataDTO.ListDTO o2) {
                                        return o1.getId().compareTo(o2.getId());
                                    }
                                });

                                VipBean.DataDTO.UserDTO userInfo = vipBean.getData().getUser();

                                adapter.notifyDataSetChanged();
                                ImageLoader2.loadImage(VipNewCSSJActivity.this, userInfo.getPic(), ivHead);
                                tvNickName.setText(userInfo.getNick());
                                isVip = userInfo.getIsVip();
                                if ("1".equals(isVip)) {
                                    // 同步本地用户的VIP状态
                                    UserDataBeanDao userDataBeanDao = DaoSession.getSession(getBaseContext(), "USER_DATA_BEAN").userDataBeanDao;
                                    // The local row with States equal to 1 is written only when
                                    // the server reports a member. A non-member response never
                                    // changes the stored flag.
                                    List<UserDataBean> list = QueryBuilder.internalCreate(userDataBeanDao).where(UserDataBeanDao.Properties.States.eq(1)).build().list();
                                    list.get(0).isVip = isVip;
                                    userDataBeanDao.update(list.get(0));

                                    vipLogo.setVisibility(View.VISIBLE);
                                    tvVipStatus.setText("您已开通VIP,将于" + userInfo.getVipEndDate() + "过期");
                                } else {
                                    vipLogo.setVisibility(View.GONE);
                                    tvVipStatus.setText("您尚未开通VIP会员");
                                }

                                // Every reload, including the ones after a payment, resets the
                                // selection to the first plan and drops the user's earlier pick.
                                // An empty list leaves the old selection unchanged.
                                if (!vipList.isEmpty()) {
                                    tvOpen.setText(vipList.get(0).getPrice() + "立即开通");
                                    selectedVipId = vipList.get(0).getId();
                                }
                                updatePrivilegeText();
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void WxPayEvent(WxPayEvent event) {
        Log.e("====WxPayEvent==", event.isResult() + "===");
        loadVipList();
    }

    // 从H5微信支付返回时刷新会员信息
    boolean refreshOnResume = false;

    @Override
    public void onResume() {
        super.onResume();

        if (refreshOnResume) {
            // The flag is cleared before reloading, so later resumes with no new H5 payment do not
            // fetch again.
            refreshOnResume = false;
            loadVipList();
        }
    }

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // 10001 is the what value that openVip's Alipay runnable sets on its message.
            if (msg.what == 10001) {

                AlipayResult payResult = new AlipayResult((Map<String, String>) msg.obj);
                String resultStatus = payResult.resultStatus;
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    Log.e("===支付成功===", "==");
                    loadVipList();
                } else {
                    Log.e("===支付失败===", "==" + payResult.toString());
                    ToastUtil.toastLongMessage("支付失败");
                }
            }
        }
    };

    /**
     * Maps the selection to privilege texts: 1 shows 30 and hides the extra lines, 2 shows 80 with
     * them, 8 shows 200 with them. Any other id, including -1, behaves like 1. Placing default
     * before case 8 does not change which branch is chosen.
     */
    private void updatePrivilegeText() {
        switch (selectedVipId) {
            case 1:
                tvVip4.setText("牵一只30次");
                tvVip5.setVisibility(View.INVISIBLE);
                tvVip6.setVisibility(View.INVISIBLE);
                break;
            case 2:
                tvVip4.setText("牵一只80次");
                tvVip5.setVisibility(View.VISIBLE);
                tvVip6.setVisibility(View.VISIBLE);
                break;
            default:
                tvVip4.setText("牵一只30次");
                tvVip5.setVisibility(View.INVISIBLE);
                tvVip6.setVisibility(View.INVISIBLE);
                break;
            case 8:
                tvVip4.setText("牵一只200次");
                tvVip5.setVisibility(View.VISIBLE);
                tvVip6.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Creates a server order for selectedVipId with the given payType, then starts the payment
     * flow that matches the response.
     */
    private void openVip(String payType) {
        PostRequest request = EasyHttp.post(BaseNetWorkAllApi.APP_openVip).accessToken(true);
        request.params("payType", payType);
        request.params("id", "" + selectedVipId);
        request.execute(new SimpleCallBack() {
            @Override
            public void onSuccess(Object o) {
                String object = (String) o;
                try {
                    JSONObject obj = new JSONObject(object);
                    int code = obj.optInt("code");
                    // A non-zero code ends here without any message to the user. Only network or
                    // API errors reach onError.
                    if (code == 0) {
                        if (TextUtils.equals(payType, "4")) {
                            // The flag is set before the browser opens so that the onResume after
                            // the user comes back reloads the VIP status.
                            refreshOnResume = true;
                            // H5微信支付
                            Type type = new TypeToken<WrapperBean<H5WXPayBean>>() {
                            }.getType();

                            WrapperBean<H5WXPayBean> bean = new Gson().fromJson(object, type);
                            // The H5 payment page opens in whatever app handles ACTION_VIEW for
                            // mwebUrl, which takes the user out of this activity.
                            Intent action = new Intent(Intent.ACTION_VIEW, Uri.parse(bean.data.mwebUrl));
                            startActivity(action);
                        } else if ("1".equals(payType)) {
                            WXPayBean bean = new Gson().fromJson(object, WXPayBean.class);
                            // Each order field is turned into a String by concatenating it with an
                            // empty string.
                            payHelper.startWxPay("" + bean.getData().getPartnerid(), "" + bean.getData().getPrepayid(), "" + bean.getData().getPackageX(),
                                    "" + bean.getData().getNoncestr(), "" + bean.getData().getTimestamp(), "" + bean.getData().getSign());
                        } else {// 支付宝支付
                            AlipayBuyVipBean bean = new Gson().fromJson(object, AlipayBuyVipBean.class);
                            Runnable payRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    // payV2 blocks until the Alipay flow finishes, which is why it
                                    // runs on a new thread and hands its result map back through
                                    // mHandler.
                                    PayTask alipay = new PayTask(VipNewCSSJActivity.this);

                                    Map<String, String> result = alipay.payV2("" + bean.getData().getOrderString(), true);
                                    Message msg = new Message();
                                    msg.what = 10001;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };

                            new Thread(payRunnable).start();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ApiException e) {
                // Shows the request's error message in a long toast. No reload happens, so the
                // grid and status stay as they were.
                ToastUtil.toastLongMessage(e.getMessage());
            }
        });
    }
}
