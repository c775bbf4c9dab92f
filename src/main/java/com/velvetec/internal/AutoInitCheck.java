/*
 * Reads a boolean from the app's manifest meta-data to decide whether the client may start itself.
 * A missing meta-data bundle or a missing key both count as enabled.
 */
package com.velvetec.internal;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/** Whether the client may start itself at process start: on unless the app's manifest turns it off. */
public final class AutoInitCheck {
    public static final String META_DATA_KEY = "com.velvetec.client.AUTO_INIT_ENABLED";

    private AutoInitCheck() {}

    public static boolean isEnabled(Context context) {
        if (context == null) {
            // Without a context the manifest cannot be read, so auto-start is refused.
            return false;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            return metaData == null || metaData.getBoolean(META_DATA_KEY, true);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package cannot be found, the result is enabled, the same as when the flag is
            // absent.
            return true;
        }
    }
}
