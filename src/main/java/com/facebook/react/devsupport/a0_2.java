package com.facebook.react.devsupport;

import android.content.Context;

import java.util.Map;

import app.shake.DevBundleConfig;

import devapi.BundleLoadCallback;
import devapi.BundleLoader;
import devapi.BundleOptions;
import devapi.BundleSource;
import devapi.DevSupportSettings;

/**
 * Two factory methods for a BundleLoader; b takes the same arguments as a except the trailing
 * boolean flag.
 */
public interface a0_2 {
    BundleLoader a(Context context, u0_2 manager, String name, boolean enabled, DevSupportSettings settings, BundleSource source, int count, Map extras, DevBundleConfig config, BundleLoadCallback callback, BundleOptions options, boolean flag);

    BundleLoader b(Context context, u0_2 manager, String name, boolean enabled, DevSupportSettings settings, BundleSource source, int count, Map extras, DevBundleConfig config, BundleLoadCallback callback, BundleOptions options);
}
