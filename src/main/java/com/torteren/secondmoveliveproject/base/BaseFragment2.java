/*
 * Base for fragments whose subclass inflates its own view in onCreateView. Once the view exists,
 * onViewCreated runs initView, initListener and initData in that order. That way, listeners attach
 * to views that are already set up, and the data load can trigger them. getUserData reads the
 * signed-in user's profile through UserInfoHelper, and onDestroyView closes the Loading dialog.
 */
package com.torteren.secondmoveliveproject.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.torteren.secondmoveliveproject.bean.MinePersonalBean;
import com.torteren.secondmoveliveproject.utils.minepersonal.UserInfoHelper;

/** Fragment whose subclass makes its view; then initView(), initListener(), initData() in that order. */
public abstract class BaseFragment2 extends Fragment {
    private final Loading loading = new Loading();

    public abstract void initView();

    public abstract void initListener();

    public abstract void initData();

    /** Drops views kept by the subclass. */
    public void clearViewCache() { }

    /** The signed-in user's data. */
    public MinePersonalBean.DataBean getUserData() {
        // requireContext throws IllegalStateException when the fragment is not attached, so this
        // is only for use between attach and detach.
        return UserInfoHelper.getUserInfo(requireContext()).data;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initListener();
        initData();
    }

    @Override
    public void onDestroyView() {
        loading.hide();
        super.onDestroyView();
    }

    public void showLoading() { loading.show(getActivity()); }

    public void hideLoading() { loading.hide(); }
}
