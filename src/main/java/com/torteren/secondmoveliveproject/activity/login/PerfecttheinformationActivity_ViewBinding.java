/*
 * Binds PerfecttheinformationActivity's annotated fields to views found under the source root and
 * connects click listeners to its handler methods, then undoes both in unbind. The constructor
 * resolves every id with ButterKnife's findRequiredView or findRequiredViewAsType, which throw
 * when a view is absent or of the wrong type, the description string naming the field or method in
 * that error. Views that receive listeners are also kept in this class's own fields so unbind can
 * detach their listeners after nulling the activity's fields. unbind works once; a second call
 * throws IllegalStateException.
 */
package com.torteren.secondmoveliveproject.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.yitian.ytapp.R;

public class PerfecttheinformationActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null and uses that state to reject a repeat call.
     */
    private PerfecttheinformationActivity target;

    /**
     * Nine clickable views are held here, tvQuedingView among them even though the activity has no
     * field for it.
     */
    private View rlBackView;
    private View manView;
    private View womanView;
    private View imageHeardView;
    private View llManBtnView;
    private View llGirlBtnView;
    private View tvBirthdayView;
    private View tvSmView;
    private View tvQuedingView;

    public PerfecttheinformationActivity_ViewBinding(PerfecttheinformationActivity target, View source) {
        this.target = target;

        View view;
        // This id comes from the imported R class while the later ids use the fully qualified R;
        // each must resolve to a view in the inflated layout or the lookup throws.
        view = Utils.findRequiredView(source, R.id.rl_back, "field 'rl_back' and method 'back'");
        target.rl_back = Utils.castView(view, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
        rlBackView = view;
        // ButterKnife's DebouncingOnClickListener disables clicks until a posted re-enable runs,
        // so a rapid double tap reaches back() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        // Bound without a listener, so only the typed lookup is needed and no view is kept for
        // unbind.
        target.gender_tip = Utils.findRequiredViewAsType(source, com.torteren.secondmoveliveproject.R.id.gender_tip,
                "field 'gender_tip'", TextView.class);
        // man and woman share selectGender and pass the clicked view p0, which the handler's
        // switch on getId tells apart.
        view = Utils.findRequiredView(source, com.torteren.secondmoveliveproject.R.id.man,
                "field 'man' and method 'selectGender'");
        target.man = Utils.castView(view, com.torteren.secondmoveliveproject.R.id.man, "field 'man'", ImageView.class);
        manView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectGender(p0);
            }
        });
        view = Utils.findRequiredView(source, com.torteren.secondmoveliveproject.R.id.woman,
                "field 'woman' and method 'selectGender'");
        target.woman = Utils.castView(view, com.torteren.secondmoveliveproject.R.id.woman, "field 'woman'",
                ImageView.class);
        womanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectGender(p0);
            }
        });
        // The field and the click handler share the name image_heard; the field gets the view and
        // the listener calls the method.
        view = Utils.findRequiredView(source, com.torteren.secondmoveliveproject.R.id.image_heard,
                "field 'image_heard' and method 'image_heard'");
        target.image_heard = Utils.castView(view, com.torteren.secondmoveliveproject.R.id.image_heard,
                "field 'image_heard'", SimpleDraweeView.class);
        imageHeardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.image_heard();
            }
        });
        // These fields only receive views; their clicks, if any, are not handled by this binding.
        target.et_Name = Utils.findRequiredViewAsType(source, com.torteren.secondmoveliveproject.R.id.et_Name,
                "field 'et_Name'", EditText.class);
        target.iv_manBtn = Utils.findRequiredViewAsType(source, com.torteren.secondmoveliveproject.R.id.iv_manBtn,
                "field 'iv_manBtn'", ImageView.class);
        target.iv_girlBtn = Utils.findRequiredViewAsType(source, com.torteren.secondmoveliveproject.R.id.iv_girlBtn,
                "field 'iv_girlBtn'", ImageView.class);
        target.tv_manText = Utils.findRequiredViewAsType(source, com.torteren.secondmoveliveproject.R.id.tv_manText,
                "field 'tv_manText'", TextView.class);
        target.tv_girlText = Utils.findRequiredViewAsType(source, com.torteren.secondmoveliveproject.R.id.tv_girlText,
                "field 'tv_girlText'", TextView.class);
        // Field and handler are both named ll_man_btn; the activity's initView also calls the
        // method directly before any click.
        view = Utils.findRequiredView(source, com.torteren.secondmoveliveproject.R.id.ll_man_btn,
                "field 'll_man_btn' and method 'll_man_btn'");
        target.ll_man_btn = Utils.castView(view, com.torteren.secondmoveliveproject.R.id.ll_man_btn,
                "field 'll_man_btn'", LinearLayout.class);
        llManBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ll_man_btn();
            }
        });
        view = Utils.findRequiredView(source, com.torteren.secondmoveliveproject.R.id.ll_girl_btn,
                "field 'll_girl_btn' and method 'll_girl_btn'");
        target.ll_girl_btn = Utils.castView(view, com.torteren.secondmoveliveproject.R.id.ll_girl_btn,
                "field 'll_girl_btn'", LinearLayout.class);
        llGirlBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ll_girl_btn();
            }
        });
        view = Utils.findRequiredView(source, com.torteren.secondmoveliveproject.R.id.tv_birthday,
                "field 'tv_birthday' and method 'tv_birthday'");
        target.tv_birthday = Utils.castView(view, com.torteren.secondmoveliveproject.R.id.tv_birthday,
                "field 'tv_birthday'", TextView.class);
        tvBirthdayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_birthday();
            }
        });
        // The activity's field is tvSM while the id is tv_sm; the description string uses the
        // field name for error messages.
        view = Utils.findRequiredView(source, com.torteren.secondmoveliveproject.R.id.tv_sm,
                "field 'tvSM' and method 'tvSM'");
        target.tvSM = Utils.castView(view, com.torteren.secondmoveliveproject.R.id.tv_sm, "field 'tvSM'",
                TextView.class);
        tvSmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tvSM();
            }
        });
        target.et_yaoqingma = Utils.findRequiredViewAsType(source, com.torteren.secondmoveliveproject.R.id.et_yaoqingma,
                "field 'et_yaoqingma'", EditText.class);
        target.tv_yaoqingma = Utils.findRequiredViewAsType(source, com.torteren.secondmoveliveproject.R.id.tv_yaoqingma,
                "field 'tv_yaoqingma'", TextView.class);
        target.etPassword = Utils.findRequiredViewAsType(source, com.torteren.secondmoveliveproject.R.id.et_password,
                "field 'etPassword'", EditText.class);
        target.rlPassword = Utils.findRequiredViewAsType(source, com.torteren.secondmoveliveproject.R.id.rlPassword,
                "field 'rlPassword'", RelativeLayout.class);
        target.rl_head = Utils.findRequiredViewAsType(source, com.torteren.secondmoveliveproject.R.id.rl_head,
                "field 'rl_head'", RelativeLayout.class);
        target.tv_head_tip = Utils.findRequiredViewAsType(source, com.torteren.secondmoveliveproject.R.id.tv_head_tip,
                "field 'tv_head_tip'", TextView.class);
        target.tv_head = Utils.findRequiredViewAsType(source, com.torteren.secondmoveliveproject.R.id.tv_head,
                "field 'tv_head'", TextView.class);
        target.rl_name = Utils.findRequiredViewAsType(source, com.torteren.secondmoveliveproject.R.id.rl_name,
                "field 'rl_name'", RelativeLayout.class);
        target.rl_invite = Utils.findRequiredViewAsType(source, com.torteren.secondmoveliveproject.R.id.rl_invite,
                "field 'rl_invite'", RelativeLayout.class);
        // Only a listener is attached here; the view is remembered in tvQuedingView solely so
        // unbind can remove it.
        view = Utils.findRequiredView(source, com.torteren.secondmoveliveproject.R.id.tv_queding,
                "method 'tv_queding'");
        tvQuedingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_queding();
            }
        });
    }

    /**
     * Order matters: check and clear target first, then null the activity's fields, then strip
     * listeners from the saved views.
     */
    @Override
    public void unbind() {
        PerfecttheinformationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any other work so that a second unbind fails at the check above instead
        // of dereferencing nulled views.
        this.target = null;

        target.rl_back = null;
        target.gender_tip = null;
        target.man = null;
        target.woman = null;
        target.image_heard = null;
        target.et_Name = null;
        target.iv_manBtn = null;
        target.iv_girlBtn = null;
        target.tv_manText = null;
        target.tv_girlText = null;
        target.ll_man_btn = null;
        target.ll_girl_btn = null;
        target.tv_birthday = null;
        target.tvSM = null;
        target.et_yaoqingma = null;
        target.tv_yaoqingma = null;
        target.etPassword = null;
        target.rlPassword = null;
        target.rl_head = null;
        target.tv_head_tip = null;
        target.tv_head = null;
        target.rl_name = null;
        target.rl_invite = null;

        // Each anonymous listener captured the activity, so clearing listeners drops the views'
        // references to it; the saved view fields are nulled afterwards.
        rlBackView.setOnClickListener(null);
        rlBackView = null;
        manView.setOnClickListener(null);
        manView = null;
        womanView.setOnClickListener(null);
        womanView = null;
        imageHeardView.setOnClickListener(null);
        imageHeardView = null;
        llManBtnView.setOnClickListener(null);
        llManBtnView = null;
        llGirlBtnView.setOnClickListener(null);
        llGirlBtnView = null;
        tvBirthdayView.setOnClickListener(null);
        tvBirthdayView = null;
        tvSmView.setOnClickListener(null);
        tvSmView = null;
        tvQuedingView.setOnClickListener(null);
        tvQuedingView = null;
    }
}
