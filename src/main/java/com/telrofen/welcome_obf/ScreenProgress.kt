/*
 * Shows a linear bar of how many of the running flow's modules have been reached, reading the SDK
 * singleton's state each time it composes.
 */
package com.telrofen.welcome_obf

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme

/** How far the running flow is: the current module's place among the flow's modules. */
@Composable
fun ScreenProgress(modifier: Modifier = Modifier) {
    // Before the SDK is initialised there is no instance, so the bar shows zero.
    val welcome = if (IncodeWelcome.isInitialized) IncodeWelcome.getInstance() else null
    val total = welcome?.currentFlowConfig?.modules?.size ?: 0
    // The index is zero-based, so +1 counts the current module as reached. Index 1 of 4 modules
    // gives 2/4 = 0.5. With no instance, -1 + 1 gives 0.
    val done = (welcome?.currentModuleIndex ?: -1) + 1
    // The total == 0 guard avoids 0/0, which would give NaN.
    LinearProgressIndicator(
        progress = { if (total == 0) 0f else done.toFloat() / total },
        modifier = modifier.fillMaxWidth().padding(horizontal = 24.dp),
        color = IncodeTheme.colorScheme.iconSecondary,
    )
}
