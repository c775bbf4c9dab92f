package com.cylanix.libs.loggerum

import android.content.pm.PackageManager
import android.os.Build
import coreconfig.ICoreConfig as CoreConfig
import app.ioc.CoreIoC

/**
 * Utility for reading the bundle version from package manifest metadata.
 *
 * This reader uses CoreConfig from IoC to obtain the Android context and reads
 * the application's metaData for the `cpeUmBundleVersion` field. If not found or
 * blank, returns null to allow callers to apply defaults (e.g., "Not available").
 */
internal object BundleVersionReader {

    private const val PACKAGE_METADATA_KEY = "cpeUmBundleVersion"

    /**
     * Attempts to read the bundle version from the package manifest metadata.
     *
     * @param ioc The IoC container from which to retrieve CoreConfig and Context.
     * @return The configured version or null when not available/blank.
     */
    fun read(ioc: CoreIoC): String? {
        val coreConfig = ioc.get(CoreConfig::class.java)
        // Without CoreConfig or a context this returns null, and the caller keeps its default.
        val context = coreConfig?.context ?: return null

        return try {
            // API 33 added the `ApplicationInfoFlags` overload. Older releases need the deprecated
            // int overload.
            val appInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.packageManager.getApplicationInfo(
                    context.packageName,
                    PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong())
                )
            } else {
                @Suppress("DEPRECATION")
                context.packageManager.getApplicationInfo(
                    context.packageName,
                    PackageManager.GET_META_DATA
                )
            }
            // `toString` keeps non-string metadata, so a number 12 becomes `"12"`. A blank value
            // is treated as absent.
            appInfo.metaData?.get(PACKAGE_METADATA_KEY)?.toString()?.takeIf { it.isNotBlank() }
        } catch (_: Throwable) {
            null
        }
    }
}
