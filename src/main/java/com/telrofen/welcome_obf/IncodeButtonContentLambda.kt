package com.telrofen.welcome_obf

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.telrofen.welcome_sdk.views.composables.IncodeButtonStyleName

/**
 * All arguments are fixed when this is built, so a changed label, style or click action needs a
 * new instance.
 */
internal class IncodeButtonContentLambda(
    private val modifier: Modifier,
    private val style: IncodeButtonStyleName,
    private val text: String,
    private val enabled: Boolean,
    private val onClick: () -> Unit
) {

    // Runs DialogButton again with the same arguments when its scope recomposes.
    @Composable
    fun Content() {
        DialogButton(modifier, style, text, enabled, onClick)
    }
}
