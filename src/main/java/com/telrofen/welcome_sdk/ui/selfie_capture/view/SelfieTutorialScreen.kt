/*
 * Renders the selfie-capture tutorial as a Compose screen. A header wrapper holds a centered
 * column with a title, a subtitle, an animation area, an instruction line and a primary button.
 * Every visible string comes from resource IDs in SelfieTutorialUiState, so the caller sets the
 * wording while the layout stays fixed. Button and back taps go straight to the caller's lambdas,
 * and no local state is kept. The previews at the end cover dark and light themes, a 400dp height
 * and back-arrow visibility.
 */
package com.telrofen.welcome_sdk.ui.selfie_capture.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.telrofen.welcome_obf.IncodeButton
import com.telrofen.welcome_obf.IncodeScreen
import com.telrofen.welcome_sdk.DisplayMode
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme
import com.telrofen.welcome_sdk.ui.selfie_capture.state.SelfieTutorialUiState

/**
 * Stateless: state is read only to resolve four string resource IDs, so recomposing with a new
 * SelfieTutorialUiState only swaps the texts. showBack decides whether onBackClick is handed to
 * the header at all.
 */
@Composable
internal fun SelfieTutorialScreen(
    state: SelfieTutorialUiState,
    onButtonClick: () -> Unit,
    onBackClick: () -> Unit,
    showBack: Boolean,
) {
    IncodeScreen(
        title = stringResource(R.string.onboard_sdk_face_capture_tutorial_pane_title),
        onBackClick = if (showBack) onBackClick else null,
        showHeader = true,
    ) {
            // Fills the screen and centers the column, so on screens wider than the 420dp cap
            // below, the content sits in the middle with empty space on both sides.
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                // fillMaxHeight gives the weighted children below a fixed height to divide.
                // widthIn caps the width at 420dp, while the fillMaxWidth texts stretch the column
                // up to that cap on narrower screens.
                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .widthIn(max = 420.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Top,
                ) {
                    // Weights 0.1, 0.4 and 3 split the height left after the unweighted children
                    // are measured. With 700dp left, one unit is 700 / 3.5 = 200dp, which gives
                    // 20dp here, 80dp for the next spacer and 600dp for the animation box.
                    Spacer(Modifier.weight(0.1f))

                    Text(
                        text = stringResource(state.titleResId),
                        style = IncodeTheme.typography.h2,
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                    )

                    Text(
                        text = stringResource(state.subtitleResId),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp)
                            .padding(top = 4.dp),
                        textAlign = TextAlign.Center,
                        style = IncodeTheme.typography.h5Secondary,
                    )

                    // Larger gap between the subtitle and the animation, shrinking in proportion
                    // on short screens such as the 400dp preview.
                    Spacer(Modifier.weight(0.4f))

                    // Takes the largest weighted share but is capped at 296dp wide, so
                    // SelfieOvalAnimation gets most of the spare height without growing wider than
                    // that.
                    BoxWithConstraints(
                        modifier = Modifier
                            .widthIn(max = 296.dp)
                            .weight(3f),
                        contentAlignment = Alignment.Center,
                    ) {
                        SelfieOvalAnimation()
                    }

                    // Unweighted, so the instruction text and button are measured first and keep
                    // their full height at the bottom. Only the spacers and the animation box give
                    // up space when height is tight.
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                        modifier = Modifier
                    ) {
                        Text(
                            text = stringResource(state.instructionTextResId),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp),
                            textAlign = TextAlign.Center,
                            style = IncodeTheme.typography.h5Secondary,
                        )

                        Spacer(modifier = Modifier.height(28.dp))

                        // mergeDescendants makes accessibility services treat the button and its
                        // inner content as one node. The wrapping lambda calls onButtonClick on
                        // each tap.
                        IncodeButton(
                            modifier = Modifier
                                .padding(bottom = 20.dp)
                                .semantics(mergeDescendants = true) {},
                            onClick = { onButtonClick() },
                            text = stringResource(state.buttonTextResId)
                        )
                    }
                }
            }
    }
}

// region Preview

@Preview
@Composable
private fun PreviewSelfieTutorialScreenDark() {
    // Dark theme with the back arrow hidden, for checking the secondary text styles against the
    // dark background.
    IncodeTheme.IncodeComposeTheme(DisplayMode.DARK) {
        SelfieTutorialScreen(
            state = SelfieTutorialUiState(
                buttonTextResId = R.string.general_next,
                titleResId = R.string.onboard_sdk_face_capture_pane_line1,
                instructionTextResId = R.string.onboard_sdk_face_capture_tutorial_pane_turn_head_osame_speed,
                subtitleResId = R.string.onboard_sdk_face_capture_tutorial_pane_3s_turn,
            ),
            onButtonClick = {},
            onBackClick = {},
            showBack = false
        )
    }
}

/**
 * Limits the height to 400dp, so the weighted spacers and the animation box shrink while the
 * unweighted texts and button keep their measured size.
 */
@Preview(heightDp = 400)
@Composable
private fun PreviewSelfieTutorialScreenSmallHeight() {
    IncodeTheme.IncodeComposeTheme(DisplayMode.LIGHT) {
        SelfieTutorialScreen(
            state = SelfieTutorialUiState(
                buttonTextResId = R.string.general_next,
                titleResId = R.string.onboard_sdk_face_capture_pane_line1,
                instructionTextResId = R.string.onboard_sdk_face_capture_tutorial_pane_turn_head_oval_left,
                subtitleResId = R.string.onboard_sdk_face_capture_tutorial_pane_slowly_turn,
            ),
            onButtonClick = {},
            onBackClick = {},
            showBack = true
        )
    }
}

/**
 * Light-theme counterpart of the dark preview, with different instruction and subtitle strings and
 * the back arrow hidden.
 */
@Preview
@Composable
private fun PreviewSelfieTutorialScreenLight() {
    IncodeTheme.IncodeComposeTheme(DisplayMode.LIGHT) {
        SelfieTutorialScreen(
            state = SelfieTutorialUiState(
                buttonTextResId = R.string.general_next,
                titleResId = R.string.onboard_sdk_face_capture_pane_line1,
                instructionTextResId = R.string.onboard_sdk_face_capture_tutorial_pane_slowly_turn,
                subtitleResId = R.string.onboard_sdk_face_capture_tutorial_pane_turn_head_1000s_left,
            ),
            onButtonClick = {},
            onBackClick = {},
            showBack = false
        )
    }
}

/**
 * Uses the pane title string as the main title and the 3D tutorial button text, with the back
 * arrow shown.
 */
@Preview
@Composable
private fun PreviewSelfieTutorialScreenWideScreen() {
    IncodeTheme.IncodeComposeTheme(DisplayMode.LIGHT) {
        SelfieTutorialScreen(
            state = SelfieTutorialUiState(
                buttonTextResId = R.string.onboard_sdk_face_capture_3d_tutorial_pane_primary_button,
                titleResId = R.string.onboard_sdk_face_capture_tutorial_pane_title,
                instructionTextResId = R.string.onboard_sdk_face_capture_tutorial_pane_slowly_turn,
                subtitleResId = R.string.onboard_sdk_face_capture_tutorial_pane_3s_turn,
            ),
            onButtonClick = {},
            onBackClick = {},
            showBack = true
        )
    }
}

// endregion
