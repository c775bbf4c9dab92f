/*
 * Renders one entry of the accepted-documents list: an icon and a title taken from an ItemData,
 * with 20dp spacers above and below. A divider follows every row except the last. The row merges
 * its children into one semantics node, tagged with its list position through
 * IdCaptureScreenKt1_2. The divider gets heading semantics through IdCaptureScreenKt1_4.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.telrofen.welcome_obf.ItemData
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme
import com.telrofen.welcome_sdk.ui.id_capture.AcceptedDocumentsUiState

@Composable
fun ItemRowComposable(
    items: List<ItemData>,
    state: AcceptedDocumentsUiState,
    index: Int
) {
    // index must be valid for items, or this throws before anything is drawn.
    val item = items[index]
    Spacer(Modifier.height(20.dp))
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .semantics(mergeDescendants = true, properties = IdCaptureScreenKt1_2(index)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The null contentDescription leaves the icon unread, so the merged row node announces
        // only the title.
        Image(
            painter = painterResource(item.painter()),
            contentDescription = null,
            modifier = Modifier
                .size(20.dp),
        )
        Spacer(Modifier.width(8.dp))
        Text(
            text = stringResource(item.title()),
            modifier = Modifier.fillMaxWidth(),
            overflow = TextOverflow.Ellipsis,
            style = IncodeTheme.typography.h5
        )
    }

    Spacer(Modifier.height(20.dp))

    // No divider after the last accepted document
    if (index < state.acceptedDocuments.lastIndex)
        Divider(
            thickness = 1.dp,
            color = IncodeTheme.colorScheme.borderNeutral100,
            modifier = Modifier.semantics(properties = IdCaptureScreenKt1_4)
        )
}
