package com.telrofen.welcome_sdk.ui.document_capture.view

import androidx.compose.runtime.Composable
import com.telrofen.welcome_obf.ScreenScaffold

// Wraps the uploads-only preview content in the screen scaffold, all other parameters left at their defaults.
internal val ComposableSingletonsChooseSourceScreenPreviewKt2: @Composable () -> Unit = {
    ScreenScaffold(
        content = `ComposableSingletons$ChooseSourceScreenPreviewKt`.`lambda-3`
    )
}
