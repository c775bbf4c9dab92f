package com.velvetec.internal;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Checks the device condition an item needs before it is collected: {@code permission} (the app holds it) or
 * {@code min_sdk} (the OS level is at least the value). Returns why the item cannot be collected, or null.
 */
public final class DeviceDataChecker {
    public static final String KEY_PERMISSION = "permission";
    public static final String KEY_MIN_SDK = "min_sdk";

    private final Context context;

    public DeviceDataChecker(Context context) {
        this.context = context;
    }

    public String check(DeviceDataItem item, String key, String value) {
        if (key == null) {
            return null;
        }
        if (KEY_PERMISSION.equals(key)) {
            return context.checkSelfPermission(value) == PackageManager.PERMISSION_GRANTED
                    ? null : item.name() + " needs " + value;
        }
        if (KEY_MIN_SDK.equals(key)) {
            return Build.VERSION.SDK_INT >= Integer.parseInt(value)
                    ? null : item.name() + " needs SDK " + value;
        }
        return item.name() + ": unknown condition " + key;
    }
}
