package skeleton

import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

/** A loading placeholder: the element drawn as a plain box of [color] in [shape]. */
fun Modifier.grayBox(color: Color, shape: Shape): Modifier = background(color, shape)
