package app.chat.overlay

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import resources.Drawables

/**
 * Compose content for the close icon: the whole icon is clickable and calls [onClose].
 */
@Composable
fun CloseButton(onClose: () -> Unit) {
    val painter = painterResource(Drawables.closeIcon)
    // The stored lambda is reused across recompositions; a new one wrapping onClose is stored only
    // when onClose changed.
    val onClick = remember(onClose) { { onClose() } }
    Image(
        painter = painter,
        contentDescription = "close button",
        modifier = Modifier.fillMaxSize().clickable(onClick = onClick),
        contentScale = ContentScale.Fit,
    )
}
