/*
 * Forwards only NAVIGATION_FINISHED events from a Custom Tabs session, passing the launch URL. All
 * other events and extras are ignored.
 */
package com.cylanix.core.libs.wallet.utils

import android.os.Bundle
import androidx.browser.customtabs.CustomTabsCallback

internal class NavigationCallback(
    private val onNavigationFinished: (String) -> Unit,
    private val url: String,
) : CustomTabsCallback() {
    override fun onNavigationEvent(navigationEvent: Int, extras: Bundle?) {
        when (navigationEvent) {
            NAVIGATION_FINISHED -> onNavigationFinished(url)
        }
    }
}
