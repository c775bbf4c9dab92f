/*
 * Draws the result header inside an animated-visibility block: a status icon, a headline and, when
 * userAlreadyExists is true, an extra note below it. The icon and the headline both follow the
 * success flag. The icon is hidden from accessibility, so screen readers announce only the text.
 */
package com.telrofen.welcome_sdk.ui.face_match

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme

internal class ResultRowLambda(
    private val success: Boolean,
    private val userAlreadyExists: Boolean
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // The animation scope is not used; the row depends only on the two constructor flags.
        drawResultRow()
    }

    @Composable
    fun drawResultRow() {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val icon = if (success) R.drawable.onboard_sdk_is_success_oval else R.drawable.onboard_sdk_ic_fail

            // contentDescription is null and HideFromSemanticsLambda hides the node, since the
            // headline below states the same outcome in text.
            androidx.compose.foundation.Image(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier.semantics(mergeDescendants = false, properties = HideFromSemanticsLambda)
            )

            Spacer(Modifier.height(16.dp))

            Text(
                text = if (success) stringResource(R.string.onboard_sdk_recognition_result_success) else stringResource(
                    R.string.onboard_sdk_recognition_result_fail
                ),
                textAlign = TextAlign.Center,
                style = IncodeTheme.typography.h2
            )
            // The note and its 12 dp spacer are added together, so a false flag leaves no extra
            // gap under the headline.
            if (userAlreadyExists) {
                androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(12.dp))

                Text(
                    text = stringResource(R.string.onboard_sdk_recognition_result_user_already_exists),
                    textAlign = TextAlign.Center,
                    style = IncodeTheme.typography.h5Secondary
                )
            }
        }
    }
}
