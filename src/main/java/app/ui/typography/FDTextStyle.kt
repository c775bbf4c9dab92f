/*
 * Pairs a Compose TextStyle with an FDTextCase so both travel together.
 */
package app.ui.typography

import androidx.compose.ui.text.TextStyle
import com.cylanix.formation.compose.theme.typography.FDTextCase

data class FDTextStyle(
    val textStyle: TextStyle,
    val textCase: FDTextCase,
)
