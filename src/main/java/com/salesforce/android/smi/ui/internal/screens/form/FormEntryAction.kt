/*
 * Binds a chat item to its handler as a no-argument callback that runs handleMenuAction.
 */
package com.salesforce.android.smi.ui.internal.screens.form

import app.messaging.ChatItem

internal class FormEntryAction(private val handler: HandleMenuActionDelegatedUseCase, private val item: ChatItem) : () -> Unit {
    override fun invoke() {
        handler.handleMenuAction(item)
    }
}
