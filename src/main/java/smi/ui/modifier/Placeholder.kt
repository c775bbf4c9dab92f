package smi.ui.modifier

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import com.google.accompanist.placeholder.placeholder as shownPlaceholder

/** Draws the element as a loading placeholder: [color] in [shape] over it (accompanist's placeholder, shown). */
fun Modifier.placeholder(color: Color, shape: Shape): Modifier = shownPlaceholder(visible = true, color = color, shape = shape)
