// Stand-in for XXPermissions: reports the asked permissions as granted or denied the way the
// system holds them now; it shows no system prompt.
package com.hjq.permissions;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public final class XXPermissions {

    private final Context context;
    private String[] permissions = new String[0];

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public static XXPermissions with(Fragment fragment) {
        return new XXPermissions(fragment.requireContext());
    }

    public XXPermissions permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request(OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            boolean has = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
            (has ? granted : denied).add(permission);
        }
        if (!granted.isEmpty()) callback.onGranted(granted, denied.isEmpty());
        // The never flag is always false here because no permanent denial is detected; in
        // XXPermissions it is true when a permission was denied for good.
        if (!denied.isEmpty()) callback.onDenied(denied, false);
    }
}
