/*
 * Renders the face-match step by choosing one of several contents from the UI state inside a
 * titled screen wrapper. The standard content animates two or three face circles: the intro slides
 * them in from outside and fades them in, and the verify end pulls them toward the centre while
 * fading them out. Each animation invokes its callback only after it finishes, so the caller
 * should move to the next state from that callback. The result content fades in a match message,
 * an optional liveness message and a continue button on first composition. Each face shows its
 * bitmap cropped to a circle, or a question-mark placeholder when it has none.
 */
package com.telrofen.welcome_sdk.ui.face_match

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.telrofen.welcome_obf.IncodeScreen
import com.telrofen.welcome_obf.ProgressViews
import com.telrofen.welcome_sdk.DisplayMode
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Diameter of every face circle. It also feeds the merge distance: (140dp + 16dp spacing) / 2 =
 * 78dp, which is half the distance between the centres of the two side faces.
 */
private val FaceSize = 140.dp

@Composable
internal fun FaceMatchScreen(
  state: FaceMatchUiState,
  scanning: Boolean,
  onIntroFinished: () -> Unit,
  onVerifyFinished: () -> Unit,
  onContinue: () -> Unit,
) {
  // The progress indicator appears only in the compact state and only while not scanning. For
  // example, the compact state with scanning = true shows no progress.
  val showProgress = !scanning && state == FaceMatchUiState.FaceMatchCompact
  val title = stringResource(R.string.onboard_sdk_face_match_pane_title)
  IncodeScreen(
    title = title,
    showProgress = showProgress,
  ) {
    // States not matched below fall to the else branch and render nothing inside the wrapper.
    when (state) {
      is FaceMatchUiState.FaceMatchStandardIntro -> {
        // With isIntro the faces start invisible and 160dp outside their resting places.
        // onIntroFinished fires only after the slide, the face fade and the header fade have all
        // completed.
        FaceMatchStandardScreenContent(
          state = state.faces,
          isIntro = true,
          onAnimationFinished = onIntroFinished,
        )
      }

      is FaceMatchUiState.FaceMatchStandardVerifyEnd -> {
        // isIntro stays false here, so faces and headers start fully opaque. The reverse run then
        // fades them out and calls onVerifyFinished at the end.
        FaceMatchStandardScreenContent(
          state = state.faces,
          reverseAnimation = true,
          onAnimationFinished = onVerifyFinished,
        )
      }

      is FaceMatchUiState.FaceMatchCompact -> FaceMatchCompactContent()
      is FaceMatchUiState.FaceMatchResultSuccess -> {
        // Success and failure share one layout and differ only in isSuccess. A null
        // livenessSuccess leaves the liveness message out.
        FaceMatchResultContent(
          isSuccess = true,
          livenessSuccess = state.livenessSuccess,
          userAlreadyExists = state.userAlreadyExists,
          onContinue = onContinue,
        )
      }

      is FaceMatchUiState.FaceMatchResultFailure -> {
        FaceMatchResultContent(
          isSuccess = false,
          livenessSuccess = state.livenessSuccess,
          userAlreadyExists = state.userAlreadyExists,
          onContinue = onContinue,
        )
      }

      else -> Unit
    }
  }
}

@Preview
@Composable
fun PreviewFaceMatchVerifyStandardScreenDark() {
  IncodeTheme.IncodeComposeTheme(forcedDisplayMode = DisplayMode.DARK) {
    FaceMatchCompactContent()
  }
}

@Preview
@Composable
fun PreviewFaceMatchVerifyStandardScreenLight() {
  IncodeTheme.IncodeComposeTheme(forcedDisplayMode = DisplayMode.LIGHT) {
    FaceMatchCompactContent()
  }
}

@Preview
@Composable
fun PreviewFaceMatchVerifyCompactScreenDark() {
  IncodeTheme.IncodeComposeTheme(forcedDisplayMode = DisplayMode.DARK) {
    FaceMatchCompactContent()
  }
}

@Preview
@Composable
fun PreviewFaceMatchVerifyCompactScreenLight() {
  IncodeTheme.IncodeComposeTheme(forcedDisplayMode = DisplayMode.LIGHT) {
    FaceMatchCompactContent()
  }
}

@Preview
@Composable
fun PreviewFaceMatchFailureScreenDark() {
  IncodeTheme.IncodeComposeTheme(forcedDisplayMode = DisplayMode.DARK) {
    FaceMatchResultContent(
      isSuccess = false,
      livenessSuccess = false,
      userAlreadyExists = false,
      onContinue = {},
    )
  }
}

@Preview
@Composable
fun PreviewFaceMatchFailureScreenLight() {
  IncodeTheme.IncodeComposeTheme(forcedDisplayMode = DisplayMode.LIGHT) {
    FaceMatchResultContent(
      isSuccess = false,
      livenessSuccess = false,
      userAlreadyExists = false,
      onContinue = {},
    )
  }
}

@Preview
@Composable
fun PreviewFaceMatchSuccessNoLivenessScreenDark() {
  IncodeTheme.IncodeComposeTheme(forcedDisplayMode = DisplayMode.DARK) {
    FaceMatchResultContent(
      isSuccess = true,
      livenessSuccess = null,
      userAlreadyExists = false,
      onContinue = {},
    )
  }
}

@Preview
@Composable
fun PreviewFaceMatchSuccessNoLivenessScreenLight() {
  IncodeTheme.IncodeComposeTheme(forcedDisplayMode = DisplayMode.LIGHT) {
    FaceMatchResultContent(
      isSuccess = true,
      livenessSuccess = null,
      userAlreadyExists = false,
      onContinue = {},
    )
  }
}

@Preview
@Composable
fun PreviewFaceMatchSuccessScreenDark() {
  IncodeTheme.IncodeComposeTheme(forcedDisplayMode = DisplayMode.DARK) {
    FaceMatchResultContent(
      isSuccess = true,
      livenessSuccess = true,
      userAlreadyExists = false,
      onContinue = {},
    )
  }
}

@Preview
@Composable
fun PreviewFaceMatchSuccessScreenLight() {
  IncodeTheme.IncodeComposeTheme(forcedDisplayMode = DisplayMode.LIGHT) {
    FaceMatchResultContent(
      isSuccess = true,
      livenessSuccess = true,
      userAlreadyExists = false,
      onContinue = {},
    )
  }
}

/**
 * Lays out the recognition title and either two or three faces, depending on whether a bottom face
 * exists. It drives their offsets and alphas from three Animatables that the two effects below
 * run.
 */
@Composable
private fun FaceMatchStandardScreenContent(
  state: FacesUiState,
  isIntro: Boolean = false,
  reverseAnimation: Boolean = false,
  onAnimationFinished: (() -> Unit)? = null,
) {
  val faceSpacing = 16.dp
  // Progress runs from 0 to 1 in both modes, but the offsets read it differently. The intro uses
  // (1 - progress), so 0 means far out and 1 means at rest. The reverse mode uses progress
  // directly, so 0 means at rest and 1 means merged.
  val faceOffsetProgress = remember { Animatable(0f) }
  val faceAlpha = remember { Animatable(if (isIntro) 0f else 1f) }
  val headerAlpha = remember { Animatable(if (isIntro) 0f else 1f) }

  // Keyed on isIntro. The two launches run the slide and the face fade in parallel for 1000ms.
  // coroutineScope suspends until both finish, so the 200ms header fade starts only after the
  // faces arrive. Without it, the header would fade in during the slide.
  LaunchedEffect(isIntro) {
    if (!isIntro) return@LaunchedEffect
    faceOffsetProgress.snapTo(0f)
    headerAlpha.snapTo(0f)
    coroutineScope {
      launch { faceOffsetProgress.animateTo(1f, tween(1000)) }
      launch { faceAlpha.animateTo(1f, tween(1000)) }
    }
    headerAlpha.animateTo(1f, tween(200, easing = FastOutSlowInEasing))
    onAnimationFinished?.invoke()
  }

  // Reverse order of the intro: the headers fade out first over 200ms, then the faces merge and
  // fade together over 1000ms. The callback fires last. Progress starts from its remembered value,
  // which is 0 on a fresh composition.
  LaunchedEffect(reverseAnimation) {
    if (!reverseAnimation) return@LaunchedEffect
    headerAlpha.animateTo(0f, tween(200, easing = FastOutLinearInEasing))
    coroutineScope {
      launch { faceOffsetProgress.animateTo(1f, tween(1000)) }
      launch { faceAlpha.animateTo(0f, tween(1000)) }
    }
    onAnimationFinished?.invoke()
  }

  val animatedFaceAlpha by remember { derivedStateOf { faceAlpha.value } }
  // The header only starts to show once the first 20% of its animation have passed.
  val animatedHeaderAlpha by remember {
    // Worked numbers: a raw header alpha of 0.6 gives (0.6 - 0.2) / 0.8 = 0.5. Any raw value of
    // 0.2 or less clamps to 0.
    derivedStateOf { ((headerAlpha.value - 0.2f) / 0.8f).coerceIn(0f, 1f) }
  }

  Column(
    modifier = Modifier
      .fillMaxSize()
      .padding(horizontal = 24.dp),
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    Spacer(modifier = Modifier.height(24.dp))
    Text(
      text = stringResource(R.string.onboard_sdk_recognition_result_title),
      modifier = Modifier
        .fillMaxWidth()
        .padding(top = 8.dp)
        .padding(horizontal = 16.dp),
      textAlign = TextAlign.Center,
      style = IncodeTheme.typography.h2,
    )
    Spacer(modifier = Modifier.height(64.dp))

    val density = LocalDensity.current
    // Offsets are converted to pixels because graphicsLayer translations are given in pixels.
    val introOffset = with(density) { 160.dp.toPx() }
    val mergeOffset = with(density) { ((FaceSize + faceSpacing) / 2f).toPx() }

    // Example: in the intro at progress 0.25 the left face sits at -160dp * 0.75 = -120dp. In
    // reverse at progress 1 the left face moves +78dp and the right face moves -78dp, so their
    // centres meet in the middle.
    val leftOffset = when {
      isIntro -> -introOffset * (1f - faceOffsetProgress.value)
      reverseAnimation -> faceOffsetProgress.value * mergeOffset
      else -> 0f
    }
    val rightOffset = when {
      isIntro -> introOffset * (1f - faceOffsetProgress.value)
      reverseAnimation -> faceOffsetProgress.value * -mergeOffset
      else -> 0f
    }

    // The bottom face's measured height starts at 0, so a reverse run before the first layout pass
    // moves it nowhere. In the intro it starts 160dp below and slides up. In reverse it rises by
    // its own measured height.
    if (state.bottom != null) {
      var bottomFaceHeight by remember { mutableFloatStateOf(0f) }
      val bottomOffset = when {
        isIntro -> introOffset * (1f - faceOffsetProgress.value)
        reverseAnimation -> faceOffsetProgress.value * -bottomFaceHeight
        else -> 0f
      }
      // The positioning modifier is not applied to the column. It is forwarded to the bottom
      // FaceView, so bottomFaceHeight measures that face alone, header included.
      ThreeWayFaceMatchContentScreen(
        modifier = Modifier.onGloballyPositioned { coordinates ->
          bottomFaceHeight = coordinates.size.height.toFloat()
        },
        state = state,
        size = FaceSize,
        spacing = faceSpacing,
        leftOffset = leftOffset,
        rightOffset = rightOffset,
        bottomOffset = bottomOffset,
        alpha = animatedFaceAlpha,
        titleAlpha = animatedHeaderAlpha,
      )
    } else {
      TwoWayFaceMatchContentScreen(
        state = state,
        size = FaceSize,
        spacing = faceSpacing,
        leftOffset = leftOffset,
        rightOffset = rightOffset,
        alpha = animatedFaceAlpha,
        titleAlpha = animatedHeaderAlpha,
      )
    }
  }
}

@Composable
private fun TwoWayFaceMatchContentScreen(
  state: FacesUiState,
  size: Dp,
  spacing: Dp,
  leftOffset: Float,
  rightOffset: Float,
  alpha: Float,
  titleAlpha: Float,
) {
  // The row stays centred at rest. The translations happen in the graphics layer, so faces can
  // move and overlap without the row re-measuring.
  Row(
    modifier = Modifier.fillMaxWidth(),
    horizontalArrangement = Arrangement.Center,
  ) {
    FaceView(
      state = state.left,
      size = size,
      translationX = leftOffset,
      alpha = alpha,
      titleAlpha = titleAlpha,
    )
    Spacer(modifier = Modifier.width(spacing))
    FaceView(
      state = state.right,
      size = size,
      translationX = rightOffset,
      alpha = alpha,
      titleAlpha = titleAlpha,
    )
  }
}

@Composable
private fun ThreeWayFaceMatchContentScreen(
  modifier: Modifier,
  state: FacesUiState,
  size: Dp,
  spacing: Dp,
  leftOffset: Float,
  rightOffset: Float,
  bottomOffset: Float,
  alpha: Float,
  titleAlpha: Float,
) {
  Column(
    modifier = Modifier.fillMaxWidth(),
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    // The top pair reuses the two-way layout, and the bottom face sits one spacing below it.
    TwoWayFaceMatchContentScreen(
      state = state,
      size = size,
      spacing = spacing,
      leftOffset = leftOffset,
      rightOffset = rightOffset,
      alpha = alpha,
      titleAlpha = titleAlpha,
    )
    Spacer(modifier = Modifier.height(spacing))
    FaceView(
      modifier = modifier,
      state = state.bottom!!,
      size = size,
      translationY = bottomOffset,
      alpha = alpha,
      titleAlpha = titleAlpha,
    )
  }
}

@Composable
private fun FaceMatchCompactContent() {
  // The compact state shows only a progress message built from a title and a subtitle string
  // resource.
  ProgressViews.ProgressMessage(
    R.string.onboard_sdk_recognition_result_progress_title,
    R.string.onboard_sdk_recognition_result_progress_subtitle,
  )
}

@Composable
internal fun FaceMatchResultContent(
  isSuccess: Boolean,
  livenessSuccess: Boolean?,
  userAlreadyExists: Boolean,
  onContinue: () -> Unit,
) {
  val inspectionMode = LocalInspectionMode.current
  // In inspection mode, as in previews, content starts visible so the final layout shows without
  // running effects. At runtime it starts false and the effect below flips it to true after the
  // first composition, which triggers every enter animation.
  var isVisible by remember { mutableStateOf(inspectionMode) }
  LaunchedEffect(Unit) {
    isVisible = true
  }

  Box(
    modifier = Modifier
      .fillMaxSize()
      .padding(bottom = 16.dp),
  ) {
    // The match message is centred and fades in over 300ms.
    AnimatedVisibility(
      visible = isVisible,
      modifier = Modifier.align(Alignment.Center),
      enter = fadeIn(tween(300, easing = FastOutSlowInEasing)),
    ) {
      FaceMatchResultMessage(isSuccess = isSuccess, userAlreadyExists = userAlreadyExists)
    }
    // When livenessSuccess is null, this block is never composed, so no liveness message appears.
    if (livenessSuccess != null) {
      AnimatedVisibility(
        visible = isVisible,
        modifier = Modifier.align(Alignment.BottomCenter),
        enter = fadeIn(tween(300, easing = FastOutSlowInEasing)),
      ) {
        LivenessResultMessage(livenessSuccess = livenessSuccess)
      }
    }
    // The lambda returns the full height as the starting offset, so the button slides up from one
    // button-height below its place while fading in, both over 300ms.
    AnimatedVisibility(
      visible = isVisible,
      modifier = Modifier.align(Alignment.BottomCenter),
      enter = slideInVertically(tween(300, easing = LinearOutSlowInEasing)) { it } +
        fadeIn(tween(300)),
    ) {
      FaceMatchContinueButton(onClick = onContinue)
    }
  }
}

@Composable
private fun FaceImagePlaceholder(size: Dp) {
  // Same size as a photo face, so the layout does not shift when a bitmap is missing. The question
  // mark is drawn white at 60sp on a theme circle.
  Box(
    modifier = Modifier
      .size(size)
      .background(IncodeTheme.colorScheme.surfaceSecondary500, CircleShape),
  ) {
    Text(
      text = stringResource(R.string.onboard_sdk_questionmark),
      modifier = Modifier.align(Alignment.Center),
      textAlign = TextAlign.Center,
      style = IncodeTheme.typography.h2.copy(color = Color.White, fontSize = 60.sp),
    )
  }
}

@Composable
private fun TitleView(titleRes: Int, alpha: Float) {
  // The header background drawable is picked from the theme's dark-mode flag on each composition.
  val background = if (IncodeTheme.isDarkMode()) {
    R.drawable.onboard_sdk_background_face_match_face_header_dark
  } else {
    R.drawable.onboard_sdk_background_face_match_face_header_light
  }
  // The alpha fades the background image and the text together. The 12dp spacer after this box
  // sits outside it, so it keeps its space while the header is invisible and the face does not
  // jump.
  Box(modifier = Modifier.graphicsLayer { this.alpha = alpha }) {
    Image(painter = painterResource(background), contentDescription = null)
    Text(
      text = stringResource(titleRes),
      modifier = Modifier
        .align(Alignment.Center)
        .padding(bottom = 8.dp),
      textAlign = TextAlign.Center,
      style = IncodeTheme.typography.h5,
    )
  }
  Spacer(modifier = Modifier.height(12.dp))
}

/**
 * Draws one face with an optional header above it. Callers move and fade the whole face through
 * the translation and alpha parameters.
 */
@Composable
fun FaceView(
  modifier: Modifier = Modifier,
  state: FaceUiState,
  size: Dp,
  translationX: Float = 0f,
  translationY: Float = 0f,
  alpha: Float = 1f,
  titleAlpha: Float = 1f,
) {
  Box(
    modifier = modifier.graphicsLayer {
      this.translationX = translationX
      this.translationY = translationY
      this.alpha = alpha
    },
  ) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
      // Without headerText, neither the title nor its spacer is composed, so the face image starts
      // at the top of its column.
      state.headerText?.let { TitleView(it, titleAlpha) }
      // The Android bitmap is converted for Compose and cropped to a circle. A null bitmap falls
      // through the elvis operator to the placeholder.
      state.photoBitmap
        ?.asImageBitmap()
        ?.let {
          Image(
            bitmap = it,
            contentDescription = null,
            modifier = Modifier
              .size(size)
              .clip(CircleShape),
            contentScale = ContentScale.Crop,
          )
        }
        ?: FaceImagePlaceholder(size)
    }
  }
}
