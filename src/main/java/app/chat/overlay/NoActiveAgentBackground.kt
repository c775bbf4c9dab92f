package app.chat.overlay

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import app.overlay.FloatingButtonDimens
import app.overlay.LoadingIndicator
import resources.Drawables

/**
 * Renders the background and loading indicator for the "no active agent" state.
 * Stacks a full-size background image and a loading indicator in one Box.
 */
@Composable
fun NoActiveAgentBackground(theme: FloatingButtonDimens) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // The image is emitted first, so the loading indicator sits above it in the Box.
        // "background" is the accessibility description of the image.
        Image(
            painter = painterResource(Drawables.background),
            contentDescription = "background",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Fit,
        )
        LoadingIndicator(
            Modifier,
            theme.loadingColor,
            theme.loadingTextColor,
        )
    }
}
