package textcase

import com.cylanix.formation.compose.theme.typography.FDTextCase
import com.cylanix.libs.prirovo.ui.composables.CustomTextCase

/** The Formation type scale's text case as the hub's CustomText takes it. */
fun FDTextCase.map(): CustomTextCase = when (this) {
    FDTextCase.UPPERCASE -> CustomTextCase.UPPERCASE
    FDTextCase.LOWERCASE -> CustomTextCase.LOWERCASE
    FDTextCase.CAPITALIZE -> CustomTextCase.CAPITALIZE
    FDTextCase.NONE -> CustomTextCase.NONE
}
