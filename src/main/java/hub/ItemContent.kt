package hub

import androidx.compose.runtime.Composable
import app.config3.AppDomain2 as AppDomain

/** A menu item the host app draws itself (a custom item), registered by its id in the hub's FactoryRegistry. */
interface ItemContent {
    @Composable
    fun Component(appDomain: AppDomain)
}
