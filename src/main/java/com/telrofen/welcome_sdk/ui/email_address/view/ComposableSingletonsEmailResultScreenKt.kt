package com.telrofen.welcome_sdk.ui.email_address.view

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.telrofen.welcome_obf.BaseScreen
import com.telrofen.welcome_sdk.ui.email_address.EmailAddressResultUiState
import com.telrofen.welcome_sdk.ui.email_address.EmailAddressRetryAction

@Suppress("MagicNumber")
object ComposableSingletonsEmailResultScreenKt {
    /**
     * Renders the Verified result. The empty onEvent means any button on it does nothing.
     */
    internal val lambda1: @Composable ColumnScope.() -> Unit = {
        EmailResultScreen(state = EmailAddressResultUiState.Verified, onEvent = {})
    }
    internal val lambda2: @Composable () -> Unit = {
        BaseScreen(background = true, primary = false, content = lambda1)
    }
    /**
     * Failed carries SubmitEmail as its retry action. Nothing handles it here because onEvent
     * ignores every action.
     */
    internal val lambda3: @Composable ColumnScope.() -> Unit = {
        EmailResultScreen(
            state = EmailAddressResultUiState.Failed(EmailAddressRetryAction.SubmitEmail),
            onEvent = {},
        )
    }
    /**
     * Same wrapping as lambda2, with primary false, unlike the input screens.
     */
    internal val lambda4: @Composable () -> Unit = {
        BaseScreen(background = true, primary = false, content = lambda3)
    }
}
