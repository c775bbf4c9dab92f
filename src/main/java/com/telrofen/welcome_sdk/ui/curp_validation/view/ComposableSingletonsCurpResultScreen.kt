/*
 * Builds one scaffolded rendering for each of three CurpResultVariant cases: Verified, NotVerified
 * and GenerateFailed. Each odd-numbered lambda renders CurpResultScreen with one variant and a
 * no-op onEvent. The next even-numbered lambda wraps that lambda in ScreenScaffold with the title
 * shown and showImage left at its default.
 */
package com.telrofen.welcome_sdk.ui.curp_validation.view

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.telrofen.welcome_obf.ScreenScaffold
import com.telrofen.welcome_sdk.ui.curp_validation.CurpResultVariant

@Suppress("ktlint:standard:property-naming")
internal object ComposableSingletonsCurpResultScreenKt {
    /**
     * Verified is passed with no retry flag, unlike the two failure variants below.
     */
    val lambda1: @Composable (ColumnScope) -> Unit = {
        CurpResultScreen(
            variant = CurpResultVariant.Verified,
            onEvent = {},
        )
    }
    val lambda2: @Composable () -> Unit = {
        ScreenScaffold(
            showTitle = true,
            content = lambda1,
        )
    }
    /**
     * Only canRetry = true is covered for both failure variants.
     */
    val lambda3: @Composable (ColumnScope) -> Unit = {
        CurpResultScreen(
            variant = CurpResultVariant.NotVerified(canRetry = true),
            onEvent = {},
        )
    }
    val lambda4: @Composable () -> Unit = {
        ScreenScaffold(
            showTitle = true,
            content = lambda3,
        )
    }
    /**
     * Goes with lambda6, just as lambda3 goes with lambda4.
     */
    val lambda5: @Composable (ColumnScope) -> Unit = {
        CurpResultScreen(
            variant = CurpResultVariant.GenerateFailed(canRetry = true),
            onEvent = {},
        )
    }
    val lambda6: @Composable () -> Unit = {
        ScreenScaffold(
            showTitle = true,
            content = lambda5,
        )
    }
}
