/*
 * Names the pre-chat view modes; each mode stores a private integer value.
 */
package com.salesforce.android.smi.ui.internal.screens.dorveno

internal enum class DorveNoViewMode(private val value: Int) {
    ConversationStart(0),
    SessionStart(1),
    SubmissionReceipt(2),
}
