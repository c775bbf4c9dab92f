package ui.color

import androidx.annotation.ColorRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource

/** Reads a colour slot (a colour resource id, e.g. from app.messaging.ColorIds) in composition. */
object ColorTokenResolver {
    @Composable
    fun resolve(@ColorRes id: Int): Color = colorResource(id)
}
