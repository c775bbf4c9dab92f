package com.salesforce.android.smi.ui

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The device the chat's screen tests run on: online (a validated network with internet), as the chat checks. */
internal fun Application.online() {
    val cm = getSystemService(ConnectivityManager::class.java)!!
    val caps = ShadowNetworkCapabilities.newInstance()
    shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
}

/** The chat's FileProvider, as the manifest declares it, started as a device starts it (its roots are cached per authority). */
internal const val CHAT_FILES_AUTHORITY = "com.cylanix.skillgames.com.salesforce.android.smi.ui"

internal fun startChatFileProvider() {
    Robolectric.buildContentProvider(androidx.core.content.FileProvider::class.java)
        .create(android.content.pm.ProviderInfo().apply { authority = CHAT_FILES_AUTHORITY; grantUriPermissions = true })
}
