/*
 * Applies an FDTextCase to a string using Locale.ROOT, so the result doesn't vary with the device
 * locale; NONE returns the string unchanged.
 */
package app.text

import com.cylanix.formation.compose.theme.typography.FDTextCase
import java.util.Locale

fun String.applyTextCase(textCase: FDTextCase): String {
    return when (textCase) {
        FDTextCase.UPPERCASE -> uppercase(Locale.ROOT)
        // Only the first character is uppercased, so "hELLO wORLD" becomes "HELLO wORLD". An empty
        // string is returned as is, which avoids indexing past its end.
        FDTextCase.CAPITALIZE -> if (isNotEmpty()) {
            this[0].toString().uppercase(Locale.ROOT) + substring(1)
        } else this
        FDTextCase.LOWERCASE -> lowercase(Locale.ROOT)
        FDTextCase.NONE -> this
    }
}
