/*
 * Loads the shared slogan list from resources once, then posts an empty WrapperBean so observers
 * of wrapperLiveData can start the screen.
 */
package com.torteren.secondmoveliveproject.presenter;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.base.BaseAppLication;
import com.torteren.secondmoveliveproject.bean.WrapperBean;

import java.util.Arrays;

/** Start data of the profile-completion screen: fills the slogans, then tells the screen. */
public class WrapperPresenter {
    private final MutableLiveData<WrapperBean> data = new MutableLiveData<>();
    public LiveData<WrapperBean> wrapperLiveData = data;

    public void loadData() {
        // Filling only when the list is empty keeps a repeat call from adding every slogan twice.
        if (BaseAppLication.sloganList.isEmpty()) {
            BaseAppLication.sloganList.addAll(Arrays.asList(
                    BaseAppLication.getAppContext().getResources().getStringArray(R.array.slogans)));
        }
        // setValue requires the main thread.
        data.setValue(new WrapperBean());
    }
}
