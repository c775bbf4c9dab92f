/*
 * Provides fixed composables for the generate-CURP screen. lambda2 renders GenerateCurpScreen with
 * a state in the GenerateCurp screen state, a blank first last name and a no-op onEvent. lambda3
 * wraps lambda2 in ScreenScaffold with image and title shown. lambda1 is a standalone calendar
 * icon that neither of the other two uses.
 */
package com.telrofen.welcome_sdk.ui.curp_validation.view

import androidx.compose.ui.res.painterResource
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.telrofen.welcome_obf.ScreenScaffold
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.ui.curp_validation.CurpValidationScreenState
import com.telrofen.welcome_sdk.ui.curp_validation.CurpValidationUiState

@Suppress("ktlint:standard:property-naming")
internal object ComposableSingletonsGenerateCurpScreenKt {
    /**
     * With a null contentDescription, accessibility services treat the icon as decorative.
     */
    val lambda1: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.onboard_sdk_ic_calendar),
            contentDescription = null,
        )
    }
    /**
     * The first last name is empty, so the screen's continue button shows disabled.
     */
    val lambda2: @Composable (ColumnScope) -> Unit = {
        GenerateCurpScreen(
            state = CurpValidationUiState(
                screenState = CurpValidationScreenState.GenerateCurp,
                firstLastName = "",
            ),
            onEvent = {},
        )
    }
    val lambda3: @Composable () -> Unit = {
        ScreenScaffold(
            showImage = true,
            showTitle = true,
            content = lambda2,
        )
    }
}
