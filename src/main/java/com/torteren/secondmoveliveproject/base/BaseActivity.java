/*
 * Base for screens built from a layout id. onCreate sets the layout, binds the ButterKnife fields,
 * and then calls initView and initData, so both hooks can use the bound views. Each screen owns
 * one Loading dialog, which onDestroy closes. The class also offers a white status-bar style and a
 * check for permission to read images.
 */
package com.torteren.secondmoveliveproject.base;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

/** Screen with a layout id: sets it, binds ButterKnife, then initView() and initData(). */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * One dialog per activity, reused by every showLoading call.
     */
    private final Loading loading = new Loading();

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding must follow setContentView, because ButterKnife finds views in the layout just
        // set. It must also come before initView, which uses those views.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /** White status bar with dark icons under the title bar. */
    public void columnTitle() {
        getWindow().setStatusBarColor(Color.WHITE);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public void showLoading() { loading.show(this); }

    public void hideLoading() { loading.hide(); }

    @Override
    protected void onDestroy() {
        // Dismisses a dialog that is still showing before the activity goes. A dialog left open on
        // a destroyed activity leaks its window.
        loading.hide();
        super.onDestroy();
    }

    /** True when images may be read; otherwise asks for the permission and returns false. */
    public boolean requestStoragePermission() {
        // From Android 13 (TIRAMISU), image reads need READ_MEDIA_IMAGES; earlier versions use
        // READ_EXTERNAL_STORAGE.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES
                : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) return true;
        // The user's answer arrives later in onRequestPermissionsResult with request code 100. The
        // caller gets false now and has to try again once permission is granted.
        ActivityCompat.requestPermissions(this, new String[]{permission}, 100);
        return false;
    }
}
