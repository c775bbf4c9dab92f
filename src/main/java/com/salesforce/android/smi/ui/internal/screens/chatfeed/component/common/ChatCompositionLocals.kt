package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

/**
 * The feed's focused entry (a search result being shown). Reads without a provided value get
 * EntryFocusState(null).
 */
val LocalEntryFocusState: ProvidableCompositionLocal<EntryFocusState> = compositionLocalOf { EntryFocusState(null) }
