package evlefen

import com.cylanix.formation.compose.theme.typography.FDTextCase
import com.cylanix.libs.prirovo.ui.composables.CustomTextCase

/** The hub's text case for a Formation text case (the same four cases). */
fun toCustomTextCase(textCase: FDTextCase): CustomTextCase = when (textCase) {
    FDTextCase.UPPERCASE -> CustomTextCase.UPPERCASE
    FDTextCase.LOWERCASE -> CustomTextCase.LOWERCASE
    FDTextCase.CAPITALIZE -> CustomTextCase.CAPITALIZE
    FDTextCase.NONE -> CustomTextCase.NONE
}
