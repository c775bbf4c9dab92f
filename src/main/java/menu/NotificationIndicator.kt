package menu

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.dp
import com.cylanix.libs.prirovo.R
import theme.AppTheme

/**
 * Notification badge indicator for menu items.
 *
 * This composable renders a small circular badge, typically used to indicate the presence of
 * unread notifications. It sets a localized description for screen reader behavior.
 *
 * A badge uses an 8dp size for the width and height.
 *
 * @param modifier Optional modifier applied to the badge.
 */
@Composable
internal fun NotificationIndicator(modifier: Modifier = Modifier) {
    // The context is read during composition because the semantics lambda runs outside it and
    // cannot read composition locals.
    val context = LocalContext.current
    Box(
        modifier = modifier
            .size(8.dp)
            .background(
                shape = CircleShape,
                color = AppTheme.colors.badge
            )
            .testTag("notification_badge")
            .semantics { applyBadgeDescription(context, this) }
    )
}

/**
 * Applies semantics to a [Box] to ensure it can be detected by screen readers.
 *
 * The [testTag] is usually used for automation,
 * but in this case, it's used in place of a content description.
 */
private fun applyBadgeDescription(
    context: Context,
    semanticsPropertyReceiver: SemanticsPropertyReceiver
) {
    // The string is resolved from the captured context, so the description follows that context's
    // locale and resources.
    val string = context.getString(R.string.unreadNotification)
    semanticsPropertyReceiver.testTag = string
}
