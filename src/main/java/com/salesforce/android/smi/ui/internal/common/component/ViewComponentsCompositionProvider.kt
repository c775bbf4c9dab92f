/*
 * Hands a ViewComponents instance down the composition: ProvideViewComponents scopes an instance
 * to its content, and reads of LocalViewComponents outside any provider fall back to a default
 * instance.
 */
package com.salesforce.android.smi.ui.internal.common.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

import app.messaging.ViewComponents

/**
 * Composition local holding the current [ViewComponents].
 */
val LocalViewComponents: ProvidableCompositionLocal<ViewComponents> = compositionLocalOf {
    // Evaluated only when LocalViewComponents is read with no ProvideViewComponents ancestor
    // supplying a value.
    ViewComponents.create()
}

/**
 * Provides [viewComponents] through [LocalViewComponents] to [content].
 */
@Composable
fun ProvideViewComponents(viewComponents: ViewComponents, content: @Composable () -> Unit) {
    // As a compositionLocalOf local, passing a different instance recomposes only the composables
    // that read LocalViewComponents.
    CompositionLocalProvider(LocalViewComponents provides viewComponents, content = content)
}
