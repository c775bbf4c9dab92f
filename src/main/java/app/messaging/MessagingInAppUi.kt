package app.messaging

import androidx.compose.runtime.Composable
import com.salesforce.android.smi.ui.a_2
import com.salesforce.android.smi.ui.internal.b

@Composable
fun MessagingInAppUI(uiClient: a_2, onExit: () -> Unit) {
    // Forwards both arguments unchanged.
    b(uiClient, onExit)
}
