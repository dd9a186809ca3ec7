package com.install.sdk;

import android.content.Context;

import com.install.sdk.listener.InstallListener;
import com.install.sdk.model.InstallData;

/** Stand-in for the install-attribution SDK: there is never any install data. */
public class InstallSdk {
    public static void preInit() {
    }

    public static void init(Context context) {
    }

    public static void getInstall(InstallListener listener) {
        listener.onInstall(new InstallData(null, null));
    }
}
