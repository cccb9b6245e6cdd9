// Stand-in for the maker's permission library (not served by any registry).
package com.songbai.permission;

public interface PermissionGlobalConfigCallback {
    void shouldShowRational(String[] permissions, int[] ration);

    void onPermissionReject(String[] permissions, int[] reject);
}
