/*
 * Holds the content lambdas for the attachment viewer's bottom action bar as values of one object,
 * so each lambda is created once and the same instance is passed on every use. Each icon reads its
 * image, description string and tint from the current MaterialTheme when invoked, and the save
 * button reuses the download icon as its content.
 */
package com.salesforce.android.smi.ui.internal.screens.attachmentViewer.component

import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.salesforce.android.smi.ui.internal.common.component.PermissionGateScope
import com.salesforce.android.smi.ui.internal.common.domain.extensions.resolveTintFor
import app.messaging.StringIds
import smi.ui.theme.icons

internal object AttachmentBottomActionBarSingletons {

    /**
     * The tint is resolved from onSurface together with the same icon that is drawn, so changing
     * the icon means changing both references.
     */
    val actionIconOne: @Composable () -> Unit = {
        Icon(
            MaterialTheme.icons.arrowBackIcon,
            contentDescription = stringResource(StringIds.leadingActionDescription),
            tint = resolveTintFor(
                MaterialTheme.colorScheme.onSurface,
                MaterialTheme.icons.arrowBackIcon,
            ),
        )
    }

    val actionIconTwo: @Composable () -> Unit = {
        Icon(
            MaterialTheme.icons.downloadIcon,
            contentDescription = stringResource(StringIds.saveFileDescription),
            tint = resolveTintFor(
                MaterialTheme.colorScheme.onSurface,
                MaterialTheme.icons.downloadIcon,
            ),
        )
    }

    /**
     * Must be invoked within a PermissionGateScope because the click handler is that scope's
     * requestPermission; the button itself starts no save.
     */
    val saveFileButton: @Composable PermissionGateScope.() -> Unit = {
        IconButton(
            onClick = requestPermission,
            content = actionIconTwo,
        )
    }

    val actionIconFour: @Composable () -> Unit = {
        Icon(
            MaterialTheme.icons.shareIcon,
            contentDescription = stringResource(StringIds.trailingActionDescription),
            tint = resolveTintFor(
                MaterialTheme.colorScheme.onSurface,
                MaterialTheme.icons.shareIcon,
            ),
        )
    }
}
