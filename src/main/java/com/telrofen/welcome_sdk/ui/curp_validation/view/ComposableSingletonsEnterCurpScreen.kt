package com.telrofen.welcome_sdk.ui.curp_validation.view

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.telrofen.welcome_obf.ScreenScaffold
import com.telrofen.welcome_sdk.ui.curp_validation.CurpValidationScreenState
import com.telrofen.welcome_sdk.ui.curp_validation.CurpValidationUiState

@Suppress("ktlint:standard:property-naming")
internal object ComposableSingletonsEnterCurpScreenKt {
    /**
     * isNextEnabled is forced true with an empty idTypeTitle and no entered value; onNext is a
     * no-op.
     */
    val lambda1: @Composable (ColumnScope) -> Unit = {
        EnterCurpScreen(
            state = CurpValidationUiState(
                screenState = CurpValidationScreenState.EnterCurp,
                idTypeTitle = "",
                isNextEnabled = true,
                showGenerateOption = true,
            ),
            onNext = {},
        )
    }
    /**
     * lambda1 is read during initialization, so it must stay declared above.
     */
    val lambda2: @Composable () -> Unit = {
        ScreenScaffold(
            showImage = true,
            showTitle = true,
            content = lambda1,
        )
    }
}
