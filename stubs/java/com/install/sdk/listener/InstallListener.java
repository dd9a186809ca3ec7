package com.install.sdk.listener;

import com.install.sdk.model.InstallData;

/** Stand-in: receives the install data. */
public interface InstallListener {
    void onInstall(InstallData data);
}
