/*
 * Collects a new user's gender, avatar, slogan and birthday on one screen, then forwards gender
 * and the "type" extra to PerfecttheinformationBirthdayActivity. initView reads "type" and applies
 * the default male-button styling. initData loads slogans through WrapperPresenter and reads an
 * invite code from the install SDK's payload. The gender field is written only by selectGender and
 * is read by updateGenderViews, the gender tip and tv_queding. The avatar picker's result returns
 * through onActivityResult under requestCode, and back-key presses are swallowed.
 */
package com.torteren.secondmoveliveproject.activity.login;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.install.sdk.InstallSdk;
import com.install.sdk.listener.InstallListener;
import com.install.sdk.model.InstallData;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.base.BaseActivity;
import com.torteren.secondmoveliveproject.base.BaseAppLication;
import com.torteren.secondmoveliveproject.bean.WrapperBean;
import com.torteren.secondmoveliveproject.dialog.DatePickerDialog2;
import com.torteren.secondmoveliveproject.dialog.MoreSettingsDialog;
import com.torteren.secondmoveliveproject.presenter.WrapperPresenter;
import com.torteren.secondmoveliveproject.utils.DateUtils;
import com.torteren.secondmoveliveproject.utils.ImageLoader2;
import com.torteren.secondmoveliveproject.utils.MatisseImageEngine;
import com.spg.common.AppConstants;
import com.tencent.RxRetrofitHttp.api.BaseConstants;
import com.tencent.qcloud.tuikit.timcommon.util.SoftKeyBoardUtil;
import com.tencent.qcloudnew.tim.uikit.utils.ToastUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class PerfecttheinformationActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_perfecttheinformation;
    }

    @BindView(com.yitian.ytapp.R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.gender_tip)
    TextView gender_tip;
    @BindView(R.id.man)
    ImageView man;
    @BindView(R.id.woman)
    ImageView woman;
    @BindView(R.id.image_heard)
    SimpleDraweeView image_heard;
    @BindView(R.id.et_Name)
    EditText et_Name;
    @BindView(R.id.iv_manBtn)
    ImageView iv_manBtn;
    @BindView(R.id.iv_girlBtn)
    ImageView iv_girlBtn;
    @BindView(R.id.tv_manText)
    TextView tv_manText;
    @BindView(R.id.tv_girlText)
    TextView tv_girlText;
    @BindView(R.id.ll_man_btn)
    LinearLayout ll_man_btn;
    @BindView(R.id.ll_girl_btn)
    LinearLayout ll_girl_btn;
    @BindView(R.id.tv_birthday)
    TextView tv_birthday;
    @BindView(R.id.tv_sm)
    TextView tvSM;
    @BindView(R.id.et_yaoqingma)
    EditText et_yaoqingma;
    @BindView(R.id.tv_yaoqingma)
    TextView tv_yaoqingma;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.rlPassword)
    RelativeLayout rlPassword;
    @BindView(R.id.rl_head)
    RelativeLayout rl_head;
    @BindView(R.id.tv_head_tip)
    TextView tv_head_tip;
    @BindView(R.id.tv_head)
    TextView tv_head;
    @BindView(R.id.rl_name)
    RelativeLayout rl_name;
    @BindView(R.id.rl_invite)
    RelativeLayout rl_invite;


    /**
     * image_heard passes this to forResult; keep it equal to case 17 in
     * onActivityResult. If they differ, the picked image is never loaded.
     */
    private final int requestCode = 17;// 选张选图片请求码
    /**
     * Replaced wholesale by the list from the picker result; selectedImagePath then holds the last
     * entry of that list.
     */
    private List<String> selectedPaths = new ArrayList<>();
    private String selectedImagePath;
    /**
     * Taken from the launching intent's "type" extra and passed on unchanged to the next screen.
     */
    private String type;
    /**
     * Stays empty until the install callback finds a non-empty inviteCode in its JSON payload.
     */
    private String inviteCode = "";
    /**
     * 0 until man or woman is tapped, then 1 for man and 2 for woman; tv_queding refuses to
     * continue while it is 0.
     */
    private int gender;
    /**
     * Points at the most recently created birthday picker, so each tap on tv_birthday replaces it.
     */
    private Dialog birthdayDialog;
    private long exitTime = 0L;

    @OnClick(R.id.rl_back)
    public void back() {
        finish();
    }

    @OnClick({R.id.man, R.id.woman})
    public void selectGender(View view) {
        switch (view.getId()) {
            case R.id.man:
                man.setImageDrawable(getResources().getDrawable(R.mipmap.man_icon_active));
                woman.setImageDrawable(getResources().getDrawable(R.mipmap.woman_icon));
                gender = 1;
                break;
            case R.id.woman:
                woman.setImageDrawable(getResources().getDrawable(R.mipmap.woman_icon_active));
                man.setImageDrawable(getResources().getDrawable(R.mipmap.man_icon));
                gender = 2;
                break;
            default:
                break;
        }
        // Runs after the switch, so gender 1 shows the first label and any other value shows the
        // second.
        gender_tip.setText("性别：" + (gender == 1 ? "男" : "女"));
    }

    @Override
    public void initData() {
        WrapperPresenter presenter = new WrapperPresenter();
        // The bean argument is ignored; setRandomSlogan draws from the shared
        // BaseAppLication.sloganList instead.
        presenter.wrapperLiveData.observe(this, this::setRandomSlogan);
        presenter.loadData();
        // preInit is called before init, and both run before getInstall registers the listener.
        InstallSdk.preInit();
        InstallSdk.init(this);
        // 从安装参数中读取邀请码
        InstallSdk.getInstall(new InstallListener() {
            @Override
            public final void onInstall(InstallData install) {
                // The payload is parsed as JSON; for {"inviteCode":"ABC"} both invite views get
                // ABC, the editable field is hidden and the read-only text shown. An empty payload
                // or a missing key (optString yields "") leaves the field editable.
                String installData = install.getData();
                if (!TextUtils.isEmpty(installData)) {
                    try {
                        JSONObject jsonObject = new JSONObject(installData);
                        inviteCode = jsonObject.optString("inviteCode");
                        if (!TextUtils.isEmpty(inviteCode)) {
                            et_yaoqingma.setText(inviteCode);
                            tv_yaoqingma.setText(inviteCode);
                            et_yaoqingma.setVisibility(View.GONE);
                            tv_yaoqingma.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        // Malformed JSON is only logged, so the invite field stays editable and
                        // inviteCode keeps its earlier value.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void setRandomSlogan(WrapperBean bean) {
        // With an empty list tvSM keeps whatever text the layout gave it.
        if (!BaseAppLication.sloganList.isEmpty()) {
            // nextInt(n) returns 0 to n-1, so with three slogans index is 0, 1 or 2.
            int index = new Random().nextInt(BaseAppLication.sloganList.size());
            if (index >= BaseAppLication.sloganList.size()) {
                tvSM.setText(BaseAppLication.sloganList.get(0));
            } else
                tvSM.setText(BaseAppLication.sloganList.get(index));
        }
    }

    @Override
    public void initView() {
        type = getIntent().getStringExtra("type");
        if (!TextUtils.isEmpty(type)) {
            rlPassword.setVisibility(View.VISIBLE);
        } else {
            rlPassword.setVisibility(View.GONE);
        }
        // gender is still 0 here, so updateGenderViews takes its else branch and sets rlPassword
        // INVISIBLE, replacing the visibility just chosen from type; ll_man_btn then runs it
        // again.
        updateGenderViews();
        ll_man_btn();//默认为男神

        // In test mode the invite-code row is removed from layout entirely.
        if (AppConstants.testMode) {
            rl_invite.setVisibility(View.GONE);
        }

    }

    /**
     * Gender 2 shows and enables the head tip, name and password rows; any other value, 0
     * included, hides the tip, makes name and password INVISIBLE (keeping their space), disables
     * them and closes the keyboard from et_Name's window. The test-mode check runs last, so it
     * hides the tip in either branch.
     */
    private void updateGenderViews() {
        if (gender == 2) {
            tv_head.setVisibility(View.GONE);
            tv_head_tip.setVisibility(View.VISIBLE);
            rl_name.setVisibility(View.VISIBLE);
            rlPassword.setVisibility(View.VISIBLE);
            rl_head.setEnabled(true);
            tv_head.setEnabled(true);
            rl_name.setEnabled(true);
            rlPassword.setEnabled(true);
        } else {
            tv_head_tip.setVisibility(View.GONE);
            rl_name.setVisibility(View.INVISIBLE);
            rlPassword.setVisibility(View.INVISIBLE);
            rl_head.setEnabled(false);
            tv_head.setEnabled(false);
            rl_name.setEnabled(false);
            rlPassword.setEnabled(false);
            SoftKeyBoardUtil.hideKeyBoard(et_Name.getWindowToken());
        }

        if (AppConstants.testMode) {
            tv_head_tip.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.image_heard)
    public void image_heard() {
        // When requestStoragePermission returns false nothing opens; the user must tap again after
        // granting.
        if (requestStoragePermission()) {
            // Opens a single-image picker with camera capture through the app's file provider,
            // locked to portrait; the choice arrives in onActivityResult under requestCode 17.
            Matisse.from(PerfecttheinformationActivity.this)
                    .choose(MimeType.ofImage())// 只看图片
                    .showSingleMediaType(true)
                    .countable(false)
                    .capture(true)
                    .captureStrategy(new CaptureStrategy(true, BaseConstants.APP_FileProvider))
                    .maxSelectable(1)
                    .spanCount(3)
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    .imageEngine(new MatisseImageEngine())//图片框架
                    .thumbnailScale(0.85f)
                    .originalEnable(false)
                    .autoHideToolbarOnSingleTap(true)
                    .maxOriginalSize(10)
                    .forResult(requestCode);
        }
    }

    @OnClick({R.id.ll_man_btn})
    public void ll_man_btn() {
        // Does not change gender; it re-applies updateGenderViews with the current value, restyles
        // both buttons and resets the avatar to the male default, replacing any picked image.
        updateGenderViews();
        ll_man_btn.setBackground(getResources().getDrawable(R.drawable.nanshen_bg_text));
        iv_manBtn.setSelected(true);
        tv_manText.setTextColor(getResources().getColor(R.color.white));
        ll_girl_btn.setBackground(getResources().getDrawable(R.drawable.wanshan_ziliao_bg));
        iv_girlBtn.setSelected(false);
        tv_girlText.setTextColor(getResources().getColor(R.color.black));
        image_heard.setImageResource(R.mipmap.ic_head_man);
    }

    @OnClick({R.id.ll_girl_btn})
    public void ll_girl_btn() {
        // Mirror of ll_man_btn with the roles swapped; gender is left as it was and the avatar
        // resets to the female default.
        updateGenderViews();
        ll_girl_btn.setBackground(getResources().getDrawable(R.drawable.nanshen_bg_text));
        iv_girlBtn.setSelected(true);
        tv_girlText.setTextColor(getResources().getColor(R.color.white));
        ll_man_btn.setBackground(getResources().getDrawable(R.drawable.wanshan_ziliao_bg));
        iv_manBtn.setSelected(false);
        tv_manText.setTextColor(getResources().getColor(R.color.black));
        image_heard.setImageResource(R.mipmap.ic_head_girl);
    }

    @OnClick({R.id.tv_birthday})
    public void tv_birthday() {
        // Each part of the split start date is decreased by one before reaching the builder; if
        // splitDate yields [1994, 1, 1] the builder receives 1993, 0 and 0.
        List<Integer> beginDateList = DateUtils.splitDate("1994-01-01");
        DatePickerDialog2.Builder builder = new DatePickerDialog2.Builder(this);
        builder.setOnDateSelectListener(new DatePickerDialog2.OnDateSelectListener() {
            @Override
            public void onDateSet(int[] date) {
                // Month and day are zero-padded below 10, so {2000, 3, 15} becomes "2000-03-15"
                // while a month of 10 stays "10".
                tv_birthday.setText(date[0] + "-"
                        + (date[1] > 9 ? date[1] : "0" + date[1]) + "-"
                        + (date[2] > 9 ? date[2] : "0" + date[2]));
            }
        })
                .setSelectYear(beginDateList.get(0) - 1)
                .setSelectMonth(beginDateList.get(1) - 1)
                .setSelectDay(beginDateList.get(2) - 1);
        // The upper bounds come from today: the year from Calendar, month and day from splitting
        // getCurrentDate, which is split once per bound.
        builder.setMaxYear(Calendar.getInstance().get(Calendar.YEAR));
        builder.setMaxMonth(DateUtils.splitDate(DateUtils.getCurrentDate()).get(1));
        builder.setMaxDay(DateUtils.splitDate(DateUtils.getCurrentDate()).get(2));

        birthdayDialog = builder.create();
        birthdayDialog.show();
    }

    @OnClick({R.id.tv_sm})
    public void tvSM() {
        // Lists the same shared slogans used for the random pick; choosing one writes it to tvSM
        // and dismisses the dialog.
        MoreSettingsDialog moreSettingsDialog = new MoreSettingsDialog(this);
        moreSettingsDialog.binding.tvTitle.setText("选择类型");
        moreSettingsDialog.setData(BaseAppLication.sloganList);
        moreSettingsDialog.moreItemListener = new MoreSettingsDialog.MoreItemListener() {
            @Override
            public void onItemClick(String string) {
                tvSM.setText(string);
                moreSettingsDialog.dialog.dismiss();
            }
        };
    }

    @OnClick({R.id.tv_queding})
    public void tv_queding() {
        // Only the gender icons set gender, so the gender buttons below alone cannot get past this
        // check.
        if (gender == 0) {
            ToastUtil.toastLongMessage("请选择性别");
            return;
        }
        // Only gender and type travel to the next screen; birthday, avatar, name, password and
        // invite code are not put in the intent.
        Intent intent = new Intent(this, PerfecttheinformationBirthdayActivity.class);
        intent.putExtra("gender", gender);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    // 回调结果
    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The parameter shadows the field; case 17 must match the value image_heard passes to
        // forResult.
        switch (requestCode) {
            case 17:
                // A null intent returns early, leaving the current avatar as it is.
                if (intent == null) {
                    return;
                }
                // 拿到选择的数据
                selectedPaths = intent.getStringArrayListExtra("extra_result_selection_path");
                // The loop leaves the last path in selectedImagePath; with maxSelectable(1) that
                // is the single pick, and an empty list keeps the previous path.
                for (String path : selectedPaths) {
                    selectedImagePath = path;
                }
                ImageLoader2.loadImage(this, selectedImagePath, image_heard);
                break;
            default:
                break;
        }
    }

    // 屏蔽返回键
    @Override
    public boolean onKeyDown(int keycode, KeyEvent event) {
        // Consumes every back-key down event, so this screen is left through rl_back, whose
        // handler calls finish().
        if ((keycode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)) {
            return true;
        }

        return super.onKeyDown(keycode, event);
    }
}
