/*
 * Draws a centred progress block, an animated spinner with a title and a subtitle from string
 * resources, filling the space its parent gives it. Colours and text styles come from IncodeTheme.
 */
package com.telrofen.welcome_obf

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme

/** Progress content for a place inside a screen (IncodeViews.ProcessingScreen is a whole screen). */
object ProgressViews {
    /** The spinner with a title and a subtitle under it, centred. */
    @Composable
    fun ProgressMessage(@StringRes title: Int, @StringRes subtitle: Int) {
        // fillMaxSize takes all the space offered, and Arrangement.Center places the three items
        // in its vertical middle. The 16 dp side padding keeps wrapped text off the edges.
        Column(
            modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // the processing animation, as IncodeViews.ProcessingScreen shows it (no name: raw id 0)
            IncodeViews.CircularProgressAnimated(rawName = "onboard_sdk_lottie_processing_animation")
            // The title sits 16 dp below the spinner in the h2 style. TextAlign.Center keeps each
            // line centred when a long title wraps.
            Text(
                text = stringResource(title),
                modifier = Modifier.padding(top = 16.dp),
                color = IncodeTheme.colorScheme.spinnerTextTitle,
                style = IncodeTheme.typography.h2,
                textAlign = TextAlign.Center,
            )
            // The subtitle follows 12 dp under the title in the smaller secondary style. Both ids
            // are read with stringResource, so they must be string resources.
            Text(
                text = stringResource(subtitle),
                modifier = Modifier.padding(top = 12.dp),
                color = IncodeTheme.colorScheme.spinnerTextSubtitle,
                style = IncodeTheme.typography.h5Secondary,
                textAlign = TextAlign.Center,
            )
        }
    }
}
