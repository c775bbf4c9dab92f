/*
 * Renders the wallet composable for a given view model through a factory instance.
 */
package com.cylanix.libs.prirovo.wallet

import androidx.compose.runtime.Composable
import com.cylanix.libs.prirovo.ui.composables.WalletComponent

class WalletComponentFactory {

    @Composable
    fun Create(viewModel: WalletComponentViewModel) {
        WalletComponent(viewModel)
    }
}
