/*
 * Holds UI text as a string resource, a plural resource or a literal string, and turns it into a
 * String only inside a composition through asString.
 */
package com.telrofen.welcome_sdk.ui.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource

sealed class UIText {
    class StringResource(val resId: Int, vararg val args: Any) : UIText()

    /**
     * quantity selects the plural form, while args fill the format placeholders; pass quantity
     * again in args if the text shows the number.
     */
    class PluralResource(val resId: Int, val quantity: Int, vararg val args: Any) : UIText()

    data class Dynamic(val value: String) : UIText()

    @Composable
    fun asString(): String = when (this) {
        is StringResource -> stringResource(resId, *args)
        is PluralResource -> pluralStringResource(resId, quantity, *args)
        is Dynamic -> value
    }
}
