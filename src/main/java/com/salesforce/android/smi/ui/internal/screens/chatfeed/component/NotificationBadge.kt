/*
 * Shows a small floating button only while the feed is scrolled back from the newest entry. The
 * caller's onClick does the scrolling, and a badge on the icon shows the unread count.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SmallFloatingActionButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import smi.ui.theme.Dimens
import smi.ui.theme.extendedTheme
import smi.ui.theme.icons

/**
 * While the feed is scrolled back: a button that scrolls to the newest entry, with the count of unread messages.
 */
@Composable
internal fun NotificationBadge(isScrolledBack: Boolean, unreadCount: Int, onClick: () -> Unit) {
    // Returning early draws nothing, so the button leaves the composition once the feed is back at
    // the newest entry.
    if (!isScrolledBack) return
    SmallFloatingActionButton(
        onClick = onClick,
        modifier = Modifier.padding(Dimens.Paddings.paddingMedium),
        containerColor = MaterialTheme.extendedTheme.colors.cardContainer,
    ) {
        // A count of zero or below shows no badge, only the icon.
        BadgedBox(badge = { if (unreadCount > 0) Badge { Text(unreadCount.toString()) } }) {
            Icon(MaterialTheme.icons.scrollToBottomIcon, contentDescription = null)
        }
    }
}
