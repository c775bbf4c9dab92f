/*
 * Semantics block that marks its node hidden from accessibility services, so screen readers skip
 * it.
 */
package com.telrofen.welcome_sdk.ui.dynamic_forms.view

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.hideFromAccessibility

private object ClearSemanticsLambda : (SemanticsPropertyReceiver) -> Unit by {
    it.hideFromAccessibility()
}
