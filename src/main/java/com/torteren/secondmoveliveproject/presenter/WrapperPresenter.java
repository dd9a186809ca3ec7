package com.torteren.secondmoveliveproject.presenter;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.torteren.secondmoveliveproject.bean.WrapperBean;

/** Tells the profile-completion screen that its start data (the slogans) is ready. */
public class WrapperPresenter {
    private final MutableLiveData<WrapperBean> data = new MutableLiveData<>();
    public LiveData<WrapperBean> wrapperLiveData = data;

    public void loadData() {
        data.setValue(new WrapperBean());
    }
}
