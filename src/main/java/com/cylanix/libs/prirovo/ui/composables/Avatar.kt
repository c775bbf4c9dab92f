/*
 * Shows the user's avatar as a round 44dp image. A launched effect fetches the user and a VIP flag
 * from the use case on the IO dispatcher, then writes both into remembered state. Each write
 * triggers a recomposition. The Coil painter is rebuilt from the current URL and shows the
 * placeholder avatar while loading or on error. The VIP flag adds a themed circular border.
 */
package com.cylanix.libs.prirovo.ui.composables

import com.cylanix.libs.prirovo.R
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.cylanix.libs.prirovo.ui.composables.utils.conditional
import com.cylanix.libs.prirovo.usecase.AccountUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ui.theme.ThemeColors
import androidx.compose.ui.graphics.Color
import placeholders.PlaceholderImages
import theme.AppTheme

@Composable
fun Avatar(getUserUseCase: AccountUseCase) {
    // Stays null until the effect sets it. With no data, Coil shows the placeholder avatar.
    var avatarUrl by remember { mutableStateOf<String?>(null) }
    var isVipUser by remember { mutableStateOf(false) }

    // Keyed on the use case, so the load restarts only when a different instance is passed.
    // Leaving composition cancels the load.
    LaunchedEffect(getUserUseCase) {
        withContext(Dispatchers.IO) {
            val userDeferred = getUserUseCase.getUser()
            // Suspends until the user arrives. A null user leaves the URL null.
            val user = userDeferred.await()
            avatarUrl = user?.fullAvatarUrl

            // Runs only after the user fetch completes, so the border can appear after the image
            // has started loading.
            val isVip = getUserUseCase.load()
            isVipUser = isVip
        }
    }

    val context = LocalContext.current

    val painter = rememberAsyncImagePainter(
        model = ImageRequest.Builder(context)
            .placeholder(PlaceholderImages.AVATAR)
            .data(avatarUrl).crossfade(true)
            .error(PlaceholderImages.AVATAR)
            .build()
    )

    val avatarDescription = stringResource(R.string.avatar_content_description)

    Image(
        contentScale = ContentScale.Crop,
        modifier = Modifier
            .padding(AppTheme.dimens.avatarPadding)
            // VIP users get a border around their avatar
            .conditional(isVipUser) {
                // This comes before clip in the chain, so the stroke is not cut by the circular
                // clip.
                border(1.6.dp, Color(ThemeColors.instance.color), CircleShape)
            }
            .aspectRatio(1f)
            .clip(CircleShape)
            .size(44.dp)
            .background(AppTheme.colors.avatarBackground)
            .clearAndSetSemantics {
                // Replaces the child semantics so screen readers announce only this label. The
                // Image's own description is null so the avatar is not announced twice.
                contentDescription = avatarDescription
            },
        contentDescription = null,
        alignment = Alignment.Center,
        painter = painter
    )
}
