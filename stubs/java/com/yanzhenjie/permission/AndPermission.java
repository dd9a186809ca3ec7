// Stands in for AndPermission (com.yanzhenjie.permission, not served by any registry): runtime permission requests
// through Android's own permission dialog (the activity's result registry), and the app's settings page.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class AndPermission {
    private static final AtomicInteger KEYS = new AtomicInteger();

    public static Request with(Activity activity) {
        return new Request(activity);
    }

    /** True when a denied permission will not be asked again (the user chose "don't ask again"). */
    public static boolean hasAlwaysDeniedPermission(Activity activity, List<String> denied) {
        if (denied == null) return false;
        for (String p : denied) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, p)) return true;
        }
        return false;
    }

    public static Setting permissionSetting(Activity activity) {
        return new Setting(activity);
    }

    public static final class Setting {
        private final Activity activity;

        Setting(Activity activity) {
            this.activity = activity;
        }

        /** Opens the app's page in the system settings. */
        public void execute() {
            activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null)));
        }
    }

    public static final class Request {
        private final Activity activity;
        private String[] permissions = new String[0];
        private Action<List<String>> granted, denied;

        Request(Activity activity) {
            this.activity = activity;
        }

        public Request permission(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public Request onGranted(Action<List<String>> action) {
            granted = action;
            return this;
        }

        public Request onDenied(Action<List<String>> action) {
            denied = action;
            return this;
        }

        /** Asks for the permissions not yet granted, then reports granted or the denied ones. */
        public void start() {
            List<String> missing = new ArrayList<>();
            for (String p : permissions) {
                if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
            }
            // An activity with no result registry gets its missing permissions reported as denied
            // without any dialog, unlike AndPermission, which asks through its own activity.
            if (missing.isEmpty() || !(activity instanceof ComponentActivity)) {
                report(missing);
                return;
            }
            ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
            launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register(
                    "andpermission" + KEYS.incrementAndGet(), new ActivityResultContracts.RequestMultiplePermissions(),
                    (Map<String, Boolean> result) -> {
                        launcher[0].unregister();
                        List<String> refused = new ArrayList<>();
                        for (String p : missing) if (!Boolean.TRUE.equals(result.get(p))) refused.add(p);
                        report(refused);
                    });
            launcher[0].launch(missing.toArray(new String[0]));
        }

        private void report(List<String> refused) {
            if (refused.isEmpty()) {
                if (granted != null) granted.onAction(Arrays.asList(permissions));
            } else if (denied != null) {
                denied.onAction(refused);
            }
        }
    }
}
