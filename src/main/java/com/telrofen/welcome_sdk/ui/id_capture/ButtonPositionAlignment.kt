package com.telrofen.welcome_sdk.ui.id_capture

import androidx.compose.ui.Alignment
import com.telrofen.welcome_sdk.commons.CloseButtonPosition
import com.telrofen.welcome_sdk.commons.HelpButtonPosition

/** Where in its box the close button sits, from the UX config's position. */
fun CloseButtonPosition.toAlignment(): Alignment = when (this) {
    CloseButtonPosition.TOP_LEFT -> Alignment.TopStart
    CloseButtonPosition.TOP_RIGHT -> Alignment.TopEnd
}

/** Where in its box the help button sits, from the UX config's position. */
fun HelpButtonPosition.toAlignment(): Alignment = when (this) {
    HelpButtonPosition.TOP_LEFT -> Alignment.TopStart
    HelpButtonPosition.TOP_RIGHT -> Alignment.TopEnd
    HelpButtonPosition.BOTTOM_RIGHT -> Alignment.BottomEnd
}

/** How headers line up, from the UX config. */
fun com.telrofen.welcome_sdk.commons.HeaderAlignment.toAlignment(): Alignment.Horizontal = when (this) {
    com.telrofen.welcome_sdk.commons.HeaderAlignment.START -> Alignment.Start
    com.telrofen.welcome_sdk.commons.HeaderAlignment.CENTER -> Alignment.CenterHorizontally
    com.telrofen.welcome_sdk.commons.HeaderAlignment.END -> Alignment.End
}
