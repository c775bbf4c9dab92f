/*
 * Shows one custom item in Compose by getting a surface for the item id from the module and
 * passing it, with the module's host and render signals, to the wrapper.
 */
package com.cylanix.libs.prirovo.react

import hub.ItemContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.config3.AppDomain2 as AppDomain

internal class CustomItemContent(
    private val itemId: String,
    private val module: PriroVoModule
) : ItemContent {

    @Composable
    override fun Component(appDomain: AppDomain) {
        val context = LocalContext.current
        // Keyed only on itemId, so recompositions reuse the surface; a changed appDomain or
        // context alone does not fetch a new one.
        val surface = remember(itemId) {
            module.obtainCustomItemSurface(context, itemId, appDomain)
        }
        PriroVoReactSurfaceWrapper(
            host = module.reactHost,
            view = surface.view,
            surface = surface,
            renderSignals = module.customItemRenderSignals
        )
    }
}
