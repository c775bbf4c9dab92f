/*
 * Collects the host app's label, version name and package name from a Context; each is computed by
 * default at construction unless passed in, and a blank label becomes null.
 */
package com.cylanix.libs.geolocationsdk.config

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

data class AppConfig(
    val context: Context,
    val appName: String? =
        context
            .packageManager
            .getApplicationLabel(context.applicationInfo)
            .toString()
            .takeIf { it.isNotBlank() },
    val appVersion: String? =
        try {
            // API 33 and later use the PackageInfoFlags overload; older releases use the int flags
            // form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.packageManager
                    .getPackageInfo(
                        context.packageName,
                        PackageManager.PackageInfoFlags.of(0)
                    )
                    .versionName
            } else {
                context.packageManager
                    .getPackageInfo(context.packageName, 0)
                    .versionName
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // A failed package lookup gives a null version instead of throwing.
            null
        },
    val appPackage: String = context.packageName
)
