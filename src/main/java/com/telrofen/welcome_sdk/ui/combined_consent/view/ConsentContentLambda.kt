/*
 * Stores every argument of ConsentContent in a composable function object. When it is invoked
 * inside a composition, it renders ConsentContent with exactly those values.
 */
package com.telrofen.welcome_sdk.ui.combined_consent.view

import android.webkit.WebView
import androidx.compose.runtime.Composable
import com.telrofen.welcome_sdk.ui.combined_consent.CombinedConsentUiState

class ConsentContentLambda(
    private val state: CombinedConsentUiState,
    private val webView: WebView,
    private val items: List<String>,
    private val showFooter: Boolean,
    private val showBanner: Boolean,
    private val onCancel: () -> Unit,
    private val onCheckedChange: (String, Boolean) -> Unit,
    private val onSubmit: () -> Unit,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        ConsentContent(
            state = state,
            webView = webView,
            items = items,
            showFooter = showFooter,
            showBanner = showBanner,
            onCancel = onCancel,
            onCheckedChange = onCheckedChange,
            onSubmit = onSubmit,
        )
    }
}
