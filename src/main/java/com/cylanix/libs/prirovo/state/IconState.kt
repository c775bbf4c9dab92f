/*
 * Icon area is idle, hidden, or loaded with body text and an optional icon.
 */
package com.cylanix.libs.prirovo.state

import app.prirovo.config.FooterIcon

sealed interface IconState {
    object Idle : IconState
    object Hidden : IconState
    data class Loaded(
        val icon: FooterIcon?,
        val bodyText: String,
    ) : IconState
}
