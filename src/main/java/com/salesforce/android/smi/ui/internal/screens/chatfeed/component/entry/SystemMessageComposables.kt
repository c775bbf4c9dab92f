package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry

import androidx.compose.runtime.Composable
import com.salesforce.android.smi.ui.internal.common.preview.PreviewTestData
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.PageDivider

internal object SystemMessageComposables {
    /**
     * Each lambda is created once, when the object loads.
     * Draws a page divider with every argument left to its default.
     */
    val systemMessageLambda1: @Composable () -> Unit = {
        PageDivider()
    }

    /**
     * Renders the sample system message from PreviewTestData with fixed secondary text.
     */
    private val systemMessageLambda2: @Composable () -> Unit = {
        SystemMessageTextEntry(PreviewTestData.systemMessageEntry, secondary = "Secondary Text")
    }
}
