/*
 * Keeps the current screen name, starting at ScreenName.UNUSED, in a StateFlow that setScreenName
 * overwrites.
 */
package com.telrofen.welcome_obf

import com.telrofen.welcome_sdk.ScreenName
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class ScreenStateHolder {
    private val screenName = MutableStateFlow(ScreenName.UNUSED)

    val screenNameFlow: StateFlow<ScreenName> = screenName

    fun setScreenName(screenName: ScreenName) {
        // Equal values are not re-emitted to collectors.
        this.screenName.update { screenName }
    }
}
