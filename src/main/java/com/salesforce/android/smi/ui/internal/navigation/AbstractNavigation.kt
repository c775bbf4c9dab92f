package com.salesforce.android.smi.ui.internal.navigation

import android.os.SystemClock
import androidx.navigation.NavController
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Navigation of the chat screens on the screens' scope: the same destination asked for again within
 * [debounceMillis] (a double tap) is navigated to once.
 */
internal abstract class AbstractNavigation(
    navController: NavController,
    private val coroutineScope: CoroutineScope,
    private val debounceMillis: Int,
) {
    protected val logger: Logger = Logger.getLogger(javaClass.name)

    private var lastDestination: String? = null
    private var lastTime = 0L

    abstract fun navigate(destination: ChatFeedDestination)

    fun navigateTo(destination: ChatFeedDestination) {
        val now = SystemClock.uptimeMillis()
        val path = destination.toDestinationPath
        if (path == lastDestination && now - lastTime < debounceMillis) return
        lastDestination = path
        lastTime = now
        coroutineScope.launch { navigate(destination) }
    }
}
