package client

import com.salesforce.android.smi.ui.UIClient
import smi.ui.theme.ExtendedTheme
import smi.ui.theme.SmiIcons

/**
 * A UI client that brings its own chat theme and icons (the chat screens use the defaults for a plain [UIClient]).
 */
interface ChatUiClient : UIClient {
    val theme: ExtendedTheme?
    val icons: SmiIcons?
}
