/*
 * Builds the composition the messaging screens run in: theme and icons from the global state wrap
 * a URI handler, which wraps the view components, which wrap the navigation host. Unless a caller
 * passes one, the global state comes from SMIGlobalState.rememberGlobalState with the context,
 * client and exit callback.
 */
package com.salesforce.android.smi.ui.internal

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import com.salesforce.android.smi.ui.UIClient
import com.salesforce.android.smi.ui.internal.common.component.ProvideViewComponents
import com.salesforce.android.smi.ui.internal.common.domain.extensions.launch
import com.salesforce.android.smi.ui.internal.navigation.InternalUriHandler
import com.salesforce.android.smi.ui.internal.navigation.NavigationHost
import smi.ui.theme.ThemeAccessor

/**
 * @suppress
 */
@Composable
@SuppressWarnings("LongMethod")
internal fun InternalMessagingInAppUI(
    uiClient: UIClient,
    onExit: () -> Unit,
    globalState: SMIGlobalState = SMIGlobalState.rememberGlobalState(
        LocalContext.current,
        uiClient,
        onExit,
    ),
) {
    ThemeAccessor(
        themeState = globalState.theme,
        icons = globalState.icons,
    ) {
        // Read here because the launch lambda below runs outside composition, where
        // LocalContext.current cannot be read.
        val context = LocalContext.current
        val uriHandler = LocalUriHandler.current
        val urlDisplayMode = globalState.uiConfiguration.urlDisplayMode
        // Links opened inside this tree reach InternalUriHandler, which is given the display mode,
        // the outer handler and a launch callback.
        CompositionLocalProvider(
            LocalUriHandler provides InternalUriHandler(urlDisplayMode, uriHandler) { context.launch(it) }
        ) {
            ProvideViewComponents(
                viewComponents = globalState.viewComponents,
            ) {
                NavigationHost(
                    globalState = globalState,
                )
            }
        }
    }
}
