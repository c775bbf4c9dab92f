package smi.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** The colours the chat's loading skeleton draws with. */
class SkeletonColors(val primaryColorVariant: Color, val hairLineColor: Color)

class SkeletonTheme(val colors: SkeletonColors)

/**
 * The chat theme of the current composition as the loading skeleton reads it: the avatar's placeholder colour and
 * the text bars' (the loading branding's).
 */
@Composable
fun MaterialTheme.current(): SkeletonTheme =
    extendedTheme.loading.let { SkeletonTheme(SkeletonColors(it.avatar, it.textPlaceholder)) }
