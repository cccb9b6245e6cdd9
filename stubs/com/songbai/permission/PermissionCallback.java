// Stand-in for the maker's permission library (not served by any registry).
package com.songbai.permission;

public interface PermissionCallback {
    void onPermissionGranted();

    void onPermissionReject(String[] permissions);

    void shouldShowRational(String[] permissions);
}
