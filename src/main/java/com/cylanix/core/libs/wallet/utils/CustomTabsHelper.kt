/*
 * Opens a URL in a browser that supports Custom Tabs, or falls back to a plain view intent when no
 * installed browser does. launchUrl picks the first browser that also exposes the Custom Tabs
 * service, binds to that service, then launches the tab. Once the service connects, a session with
 * a NavigationCallback is created and the URL is prefetched. Each launch unbinds the previous
 * launch's connection first, so only the latest successful binding is kept. The session field is
 * written under a lock from the connection callbacks.
 */
package com.cylanix.core.libs.wallet.utils

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Log
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * intentProvider builds an intent without data when the Uri is null, which the service lookup
 * relies on.
 */
class CustomTabsHelper(
    private val uriProvider: (String) -> Uri = Uri::parse,
    private val intentProvider: (String, Uri?) -> Intent =
        { action, uri ->
            if (uri != null) {
                Intent(action, uri)
            } else {
                Intent(action)
            }
        },
) {
    @Volatile
    private var customTabsSession: CustomTabsSession? = null

    private val lock = ReentrantLock()

    // The connection of the last launch; the next launch unbinds it before binding its own.
    @Volatile
    private var boundConnection: Pair<Context, CustomTabsServiceConnection>? = null

    private fun bindService(
        context: Context,
        packageName: String,
        url: String,
        onNavigationFinished: (String) -> Unit,
        onTabClosed: () -> Unit,
    ) {
        // Unbinds with the context that made the earlier binding, not the current one.
        boundConnection?.let { (boundContext, connection) -> boundContext.unbindService(connection) }
        boundConnection = null
        val connection = object : CustomTabsServiceConnection() {
            override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {
                lock.withLock {
                    // The callback reports the URL given to launchUrl, not the page the tab
                    // actually navigated to.
                    customTabsSession = client.newSession(NavigationCallback(onNavigationFinished, url))
                    customTabsSession?.mayLaunchUrl(uriProvider(url), null, null)
                }
            }

            // The dropped service connection is the only close signal used here, and onTabClosed
            // runs before the session is cleared.
            override fun onServiceDisconnected(name: ComponentName) {
                onTabClosed()
                lock.withLock {
                    customTabsSession = null
                }
            }
        }
        // Only a successful bind is recorded, so a failed bind leaves nothing to unbind on the
        // next launch.
        if (CustomTabsClient.bindCustomTabsService(context, packageName, connection)) boundConnection = context to connection
    }

    private fun buildCustomTabsIntent(packageName: String): CustomTabsIntent {
        val builtIntent = CustomTabsIntent.Builder().build()
        // NEW_TASK lets the tab start from a non-activity context.
        builtIntent.intent.addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP
                or Intent.FLAG_ACTIVITY_NEW_TASK,
        )
        // Pins the tab to the same browser whose service was bound.
        builtIntent.intent.setPackage(packageName)
        return builtIntent
    }

    fun findCustomTabsPackage(packageManager: PackageManager): String? {
        // Any http URL works as a probe for listing browsers; this host is never opened.
        val browserIntent = intentProvider(Intent.ACTION_VIEW, uriProvider("http://www.example.com"))
        val resolveInfos = packageManager.queryIntentActivities(browserIntent, 0)
        // Uses query order and keeps the first browser that resolves the Custom Tabs service
        // action; if none does, the result is null.
        val resolvedInfo = resolveInfos.firstOrNull { info ->
            packageManager.resolveService(
                intentProvider("android.support.customtabs.action.CustomTabsService", null)
                    .setPackage(info.activityInfo.packageName),
                0,
            ) != null
        }
        return resolvedInfo?.activityInfo?.packageName
    }

    fun launchUrl(
        context: Context,
        url: String,
        onNavigationFinished: (String) -> Unit,
        onTabClosed: () -> Unit,
    ) {
        val packageManager = context.packageManager
        val packageName = findCustomTabsPackage(packageManager)
        if (packageName == null) {
            Log.w(TAG, "No browser supports Custom Tabs. Using default browser.")
            fallbackToBrowser(context, url)
            return
        }

        val customTabsIntent = buildCustomTabsIntent(packageName)
        // Binding is asynchronous and the launch does not wait for it, so the tab may open before
        // a session or prefetch exists.
        bindService(context, packageName, url, onNavigationFinished, onTabClosed)
        customTabsIntent.launchUrl(context, uriProvider(url))
    }

    private fun fallbackToBrowser(context: Context, url: String) {
        val intent = intentProvider(Intent.ACTION_VIEW, uriProvider(url))
        // Uses the same flags as the Custom Tabs intent, so both paths start in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    companion object {
        private const val TAG = "CustomTabsHelper"
    }
}
