/*
 * Holds composable lambdas for a screen scaffold: three empty row-scoped slots, one content slot
 * showing fixed text, and a private lambda that builds ScreenScaffold from two of them.
 */
package com.salesforce.android.smi.ui.internal.common.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Shared composable lambdas used by ScreenScaffold.kt.
internal object ScreenScaffoldSingletons {
    /**
     * Draws nothing and never calls the String callback it receives, as do lambda2 and lambda3.
     */
    internal val lambda1: @Composable RowScope.((String) -> Unit) -> Unit =
        {}
    internal val lambda2: @Composable RowScope.((String) -> Unit) -> Unit =
        {}
    internal val lambda3: @Composable RowScope.((String) -> Unit) -> Unit =
        {}
    /**
     * Ignores its String callback and only shows fixed text.
     */
    internal val lambda4: @Composable ((String) -> Unit) -> Unit =
        { Text("Hello World") }
    /**
     * Combines lambda3 as actions with lambda4 as content, so this scaffold has an empty action
     * row and the fixed text.
     */
    private val lambda5: @Composable () -> Unit =
        {
            ScreenScaffold(
                title = "Title Text",
                onBack = {},
                actions = lambda3,
                content = lambda4
            )
        }
}
