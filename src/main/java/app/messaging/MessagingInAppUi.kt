/*
 * Exposes a composable entry point that passes the UI client and exit callback unchanged to the
 * internal messaging UI.
 */
package app.messaging

import androidx.compose.runtime.Composable
import com.salesforce.android.smi.ui.UIClient
import com.salesforce.android.smi.ui.internal.InternalMessagingInAppUI

@Composable
fun MessagingInAppUI(uiClient: UIClient, onExit: () -> Unit) {
    InternalMessagingInAppUI(uiClient, onExit)
}
