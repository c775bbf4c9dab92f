package com.salesforce.android.smi.ui.internal.screens.form

import app.messaging.ChatItem
import kotlinx.coroutines.Job

/**
 * The in-chat form's actions, handed to the feed: the form's entry is found by its id, and its menu action
 * submits the filled form.
 */
internal interface HandleMenuActionDelegatedUseCase {
    fun submitForm(entry: ChatItem): Job?

    fun findEntry(entryId: String): ChatItem?

    fun handleMenuAction(item: ChatItem) {
        submitForm(item)
    }
}
