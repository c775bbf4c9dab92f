/*
 * Supplies transcript viewer icons and button content as composable lambdas. The back-arrow and
 * download icons pass their theme painter and the onSurface colour to resolveTintFor to get the
 * tint. The permission-gate content runs with PermissionGateScope as its receiver, so its button
 * calls that scope's requestPermission. Private lambdas render TranscriptViewerScreen with a fixed
 * Success, Loading or Error result and no-op callbacks.
 */
package com.salesforce.android.smi.ui.internal.screens.transcriptViewer

import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.ui.internal.common.component.PermissionGateScope
import com.salesforce.android.smi.ui.internal.common.domain.extensions.resolveTintFor
import app.messaging.StringIds
import smi.ui.theme.icons
import java.io.File

internal object TranscriptViewerComposables {
    /**
     * The painter is read twice, once to draw and once for resolveTintFor, so the tint is resolved
     * for the icon that is shown.
     */
    internal val topBarIcon = @Composable {
        Icon(
            painter = MaterialTheme.icons.arrowBackIcon,
            contentDescription = stringResource(StringIds.transcriptViewerBackToConversation1),
            tint = resolveTintFor(
                tint = MaterialTheme.colorScheme.onSurface,
                painter = MaterialTheme.icons.arrowBackIcon,
            ),
        )
    }

    /**
     * The button shows topBarIcon, the back arrow, and a tap calls requestPermission.
     */
    internal val permissionGateContent: @Composable PermissionGateScope.() -> Unit = {
        IconButton(
            onClick = requestPermission,
            content = topBarIcon,
        )
    }

    internal val trailingIcon = @Composable {
        Icon(
            painter = MaterialTheme.icons.downloadIcon,
            contentDescription = stringResource(StringIds.transcriptViewerDownload2),
            tint = resolveTintFor(
                tint = MaterialTheme.colorScheme.onSurface,
                painter = MaterialTheme.icons.downloadIcon,
            ),
        )
    }

    /**
     * Each preview feeds TranscriptViewerScreen one Result branch directly, with no view model
     * involved.
     */
    private val successPreview: @Composable () -> Unit = {
        val transcriptState = Result.Success(data = File(""))
        TranscriptViewerScreen(transcriptState, "title", {}, {}, { _, _ -> })
    }

    private val loadingPreview: @Composable () -> Unit = {
        val transcriptState = Result.Loading
        TranscriptViewerScreen(transcriptState, "title", {}, {}, { _, _ -> })
    }

    private val errorPreview: @Composable () -> Unit = {
        val transcriptState = Result.Error(Exception("Fake error"))
        TranscriptViewerScreen(transcriptState, "title", {}, {}, { _, _ -> })
    }
}
