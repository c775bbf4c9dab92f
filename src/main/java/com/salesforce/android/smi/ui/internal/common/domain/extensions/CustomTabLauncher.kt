package com.salesforce.android.smi.ui.internal.common.domain.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.net.toUri
import app.messaging.AttrIds
import java.net.URL
import java.util.logging.Level
import java.util.logging.Logger

/**
 * Launches a URL in a custom tab.
 * If custom tabs are not supported, it launches the URL in the default browser.
 * @param url The URL to launch.
 */
internal fun Context.launch(url: URL): Unit? = try {
    logger.log(Level.INFO, "Launching url in custom tab: ${url.toUri()}")
    // Check if any browser supports custom tabs, if not, use a regular intent
    val packageName = CustomTabsClient.getPackageName(this, emptyList())
    val customTabIntent = CustomTabsIntent.Builder()
        .setShowTitle(true)
        .setUrlBarHidingEnabled(false)
        .setInstantAppsEnabled(true)
        .setStartAnimations(this, AttrIds.attrPrimaryId, 0)
        .setExitAnimations(this, 0, AttrIds.attrSecondaryId)
        .build()
    // With a supporting package found, the intent is pinned to it. With none, the URL goes to a
    // plain ACTION_VIEW intent instead.
    packageName?.let {
        customTabIntent.intent.apply {
            setPackage(it)
        }
        customTabIntent.launchUrl(this, url.toString().toUri())
    } ?: openWithDefaultBrowser(this, url.toUri())
} catch (e: Exception) {
    // Any failure while building or launching the custom tab falls back to the default browser, so
    // the page still opens if possible.
    logger.log(Level.WARNING, "Failed to launch customTab: ${e.message}")
    openWithDefaultBrowser(this, url.toUri())
}

/**
 * Returns null when the context is not an Activity. Exceptions are logged and not rethrown.
 */
private fun openWithDefaultBrowser(context: Context, uri: Uri): Unit? = try {
    logger.log(Level.INFO, "CustomTab not supported. Opening using default method")
    // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so such
    // contexts are skipped instead.
    val activity = context as? Activity
    activity?.run {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        startActivity(intent)
    }
} catch (e: Exception) {
    logger.log(Level.WARNING, "Failed to launch default url activity: ${e.message}")
}

private val logger = Logger.getLogger("CustomTab")

/**
 * Converts through the string form of the URL.
 */
private fun URL.toUri(): Uri = this.toString().toUri()
