// Stand-in for the maker's permission library (not served by any registry): reports granted permissions at
// once and asks the system for the others (the answer goes to the activity's onRequestPermissionsResult).
package com.songbai.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class GPermission {
    private static final int REQUEST_CODE = 0x6750;
    private static PermissionGlobalConfigCallback sGlobalCallback;

    private final Activity mActivity;
    private String[] mPermissions = new String[0];
    private PermissionCallback mCallback;

    private GPermission(Activity activity) {
        mActivity = activity;
    }

    public static void init(PermissionGlobalConfigCallback callback) {
        sGlobalCallback = callback;
    }

    public static GPermission with(Activity activity) {
        return new GPermission(activity);
    }

    public GPermission permission(String[] permissions) {
        mPermissions = permissions;
        return this;
    }

    public GPermission callback(PermissionCallback callback) {
        mCallback = callback;
        return this;
    }

    public void request() {
        List<String> denied = new ArrayList<>();
        for (String p : mPermissions) {
            if (ContextCompat.checkSelfPermission(mActivity, p) != PackageManager.PERMISSION_GRANTED) denied.add(p);
        }
        if (denied.isEmpty()) {
            if (mCallback != null) mCallback.onPermissionGranted();
        } else {
            ActivityCompat.requestPermissions(mActivity, denied.toArray(new String[0]), REQUEST_CODE);
        }
    }
}
