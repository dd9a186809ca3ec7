/*
 * Base for fragments built from a layout id. onAttach loads the signed-in user row into
 * userDataBean, and onCreateView inflates the layout and binds ButterKnife. onViewCreated then
 * runs initView and initData, so both hooks see the bound views and the user row. onDestroyView
 * closes the Loading dialog and unbinds the views, while the fragment instance and userDataBean
 * carry over to a later view.
 */
package com.torteren.secondmoveliveproject.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.UserDataBean;
import com.torteren.secondmoveliveproject.utils.minepersonal.UserInfoHelper;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/** Fragment with a layout id: inflates it, binds ButterKnife, then initView() and initData(). */
public abstract class BaseFragment extends Fragment {
    /** The signed-in user's row (null when nobody is signed in). */
    public UserDataBean userDataBean;
    /**
     * Shown over the hosting activity; there is one dialog per fragment.
     */
    private final Loading loading = new Loading();
    private Unbinder unbinder;

    public abstract int getLayoutId();

    public abstract void initView();

    /**
     * Optional hook, empty by default, unlike initView, which every subclass must supply.
     */
    public void initData() { }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Read once per attach, so a sign-in or sign-out while the fragment is attached does not
        // show here until the next attach.
        userDataBean = UserInfoHelper.getUserDataBean(context);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    @Override
    public void onDestroyView() {
        loading.hide();
        super.onDestroyView();
        // Unbinding resets the bound view fields once the view is gone. unbinder is null if
        // onCreateView never ran.
        if (unbinder != null) unbinder.unbind();
    }

    /**
     * Does nothing while detached, since Loading.show returns early on a null activity.
     */
    public void showLoading() { loading.show(getActivity()); }

    public void hideLoading() { loading.hide(); }
}
