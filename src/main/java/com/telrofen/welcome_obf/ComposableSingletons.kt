/*
 * Keeps a composable button label in one shared object, so every caller reading lambda1 gets the
 * same lambda instance rather than a new one.
 */
package com.telrofen.welcome_obf

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme

/**
 * Kotlin sets lambda1 before running the init block, since properties and init blocks run in
 * declaration order on first access.
 */
object ComposableSingletons {
    // Cancel label of the date picker dialog's button.
    val lambda1: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.onboard_sdk_btn_cancel),
            style = IncodeTheme.typography.buttonDefault.copy(color = IncodeTheme.colorScheme.textBrandAccent),
        )
    }

    init {
        // Sample date picker dialog content; built but never stored.
        @Suppress("UNUSED_VARIABLE")
        val sample: @Composable () -> Unit = {
            IncodeDateSelectDialog(
                "Date of Birth",
                onDismiss = {},
                onDateSelected = {},
            )
        }
    }
}
