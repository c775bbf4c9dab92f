package compose

import app.messaging.UiConfiguration
import app.messaging.ViewProvider
import com.salesforce.android.smi.ui.UIClient
import com.salesforce.android.smi.ui.internal.InternalUIClient

/**
 * The chat screens' view provider: the UI client last built from a configuration is the default view that the
 * chat activity shows.
 */
object ComposablesKt {
    val viewProvider: ViewProvider = object : ViewProvider {
        @Volatile
        private var view: UIClient? = null

        override fun getDefaultView(): UIClient? = view

        override fun createView(config: UiConfiguration): UIClient = InternalUIClient(config).also { view = it }
    }
}
