/*
 * Sets a node's semantic text to a fixed string, as a function usable as a semantics block.
 */
package com.telrofen.welcome_obf

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.text
import androidx.compose.ui.text.AnnotatedString

internal class DialogTextSemanticsLambda(
    private val text: String
) : Function1<SemanticsPropertyReceiver, Unit> {

    override fun invoke(semantics: SemanticsPropertyReceiver) {
        // The plain string is wrapped without styling, so accessibility services read it as is.
        semantics.text = AnnotatedString(text)
    }
}
