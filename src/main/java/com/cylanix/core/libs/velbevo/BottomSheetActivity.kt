/*
 * Presents a modal bottom sheet for one UUID passed in the intent. The activity registers the UUID
 * with its view model, themes the Compose content from the resolved sheet config, and clears the
 * shared VelbeVo registries for that UUID only when it is finally destroyed. BottomSheetHost turns
 * the view model's height, full-screen and color flows into a ModalBottomSheet, builds the
 * caller's view once from the model's result handler, and sends every way of closing through one
 * guarded hide-then-finish routine. rememberSheetLayoutMode and resolveSheetHeight derive the
 * layout from orientation, tablet width and the configured height.
 */
package com.cylanix.core.libs.velbevo

import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.union
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.view.ViewCompat
import com.cylanix.core.libs.velbevo.composables.BottomSheetContent
import kotlinx.coroutines.launch
import app.modal.ModalHeight as SheetHeight
import action.runner.resolveStyle
import theme.AppTheme
import theme.FormationTheme

/**
 * Activity transitions are turned off on both entry and exit, so only the sheet's own animation
 * shows.
 */
internal class BottomSheetActivity : ComponentActivity() {

    private val viewModel: BottomSheetContentViewModel by viewModels()

    private val modalUuid: String get() = intent.getStringExtra("UUID_KEY") ?: ""

    override fun finish() {
        super.finish()
        @Suppress("DEPRECATION")
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        @Suppress("DEPRECATION")
        overridePendingTransition(0, 0)

        // Runs before setContent, which reads getResolvedSheetConfig from the same view model.
        viewModel.onBottomSheetCreated(modalUuid)

        setContent {
            FormationTheme(
                resolveStyle(viewModel.getResolvedSheetConfig()),
            ) {
                BottomSheetHost(viewModel) { finish() }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // On rotation the registries must stay filled so the recreated activity finds the same
        // sheet.
        if (isChangingConfigurations) return

        VelbeVo.instance.apply {
            configs.remove(modalUuid)
            deferreds.remove(modalUuid)
            contents.remove(modalUuid)
            headers.remove(modalUuid)
            removeModal(modalUuid)
        }

        viewModel.backAction()
    }
}

/**
 * Dismissal from a back gesture, a dismiss event, the content's onDismiss or a missing result
 * handler all go through hideAndDismiss, so onDismissed, which finishes the activity, runs at most
 * once per saved state.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun BottomSheetHost(
  model: BottomSheetContentViewModel,
  onDismissed: () -> Unit,
) {
  val sheetLayoutMode = rememberSheetLayoutMode(model)
  // Wrap yields a null height, so the target falls back to 0.dp, but the animated value is only
  // used when configuredHeight is non-null.
  val sheetHeightDp by animateDpAsState(
    targetValue = sheetLayoutMode.configuredHeight ?: 0.dp,
    label = "bottomSheetHeight",
  )
  val isFullScreen by model.fullScreenState.collectAsState()
  // Edge-to-edge insets apply only when the layout, the model's flag and dismissibility all agree;
  // for example, a landscape phone whose model flag is false still fills the screen but gets
  // padding below the system bars.
  val resolvedIsFullScreen = sheetLayoutMode.isFullScreen && isFullScreen && model.isDismissible()
  val modalBackgroundColorHexCode by model.extraState.collectAsState()
  val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
  val coroutineScope = rememberCoroutineScope()
  // Saved across recreation, so a dismissal started before a rotation is not started again.
  var dismissalRequested by rememberSaveable { mutableStateOf(false) }

  // Hides the sheet at most once, then reports the dismissal even if hiding failed.
  fun hideAndDismiss() {
    if (dismissalRequested) {
      return
    }

    dismissalRequested = true
    coroutineScope.launch {
      runCatching { sheetState.hide() }
      onDismissed()
    }
  }

  // Keyed on the model, so the collector restarts only if a different view model is passed.
  LaunchedEffect(model) {
    model.dismissEvents.collect {
      hideAndDismiss()
    }
  }

  val resultHandler = model.resultHandler
  // Without a result handler there is no content to show, so the sheet closes right away and the
  // early return skips composing it.
  if (resultHandler == null) {
    LaunchedEffect(Unit) {
      hideAndDismiss()
    }
    return
  }

  val context = LocalContext.current
  // The unchecked cast expects a (Context) -> View; remembering on context and model builds the
  // caller's view once rather than on each recomposition.
  val currentView = remember(context, model) {
    @Suppress("UNCHECKED_CAST")
    (resultHandler as (android.content.Context) -> android.view.View).invoke(context)
  }

  // A change of wrapHeight discards and recomposes the sheet from scratch, while sheetState,
  // created outside this key, survives.
  key(sheetLayoutMode.wrapHeight) {
    ModalBottomSheet(
      onDismissRequest = { hideAndDismiss() },
      modifier = if (sheetLayoutMode.isFullScreen && resolvedIsFullScreen.not()) {
                  Modifier.statusBarsPadding().navigationBarsPadding()
                } else {
                  Modifier
                },
      sheetState = sheetState,
      sheetMaxWidth = if (sheetLayoutMode.isFullScreen) {
        Dp.Unspecified
      } else {
        BottomSheetDefaults.SheetMaxWidth
      },
      shape = if (sheetLayoutMode.isFullScreen) {
                RectangleShape
              } else {
                RoundedCornerShape(
                  topStart = 12.dp,
                  topEnd = 12.dp,
                )
              },
      containerColor = modalBackgroundColorHexCode?.let(::Color)
        ?: AppTheme.colors.sheetBackground,
      scrimColor = Color.Unspecified,
      dragHandle = null,
      contentWindowInsets = {
        if (resolvedIsFullScreen) {
          WindowInsets.statusBars
            .union(WindowInsets.navigationBars)
            .only(WindowInsetsSides.Top + WindowInsetsSides.Bottom)
        } else {
          BottomSheetDefaults.windowInsets
        }
      },
    ) {
      val view = LocalView.current
      SideEffect {
        val windowInsetsController = ViewCompat.getWindowInsetsController(view)
        windowInsetsController?.isAppearanceLightStatusBars = false
        windowInsetsController?.isAppearanceLightNavigationBars = false
      }
      Box(
        modifier = Modifier
          .fillMaxWidth()
          .then(
            when {
              // Full screen takes priority over a configured height; for example, Percentage 100
              // sets both, and the box simply fills the height.
              sheetLayoutMode.isFullScreen -> Modifier.fillMaxHeight()
              sheetLayoutMode.configuredHeight != null -> Modifier.height(sheetHeightDp)
              else -> Modifier
            }
          ),
        contentAlignment = Alignment.Center
      ) {
        BottomSheetContent(
          viewModel = model,
          callerView = currentView,
          onDismiss = { hideAndDismiss() },
          wrapContentSize = sheetLayoutMode.wrapHeight,
          includeSystemNavigationBarInset = resolvedIsFullScreen,
        )
      }
    }
  }
}

/**
 * The smallest width does not change on rotation; for example, a 411x891dp phone gives 411, which
 * is below 600, so it is not a tablet.
 */
@Composable
fun isTablet(): Boolean {
    return LocalConfiguration.current.smallestScreenWidthDp >= 600
}

@Composable
private fun rememberSheetLayoutMode(model: BottomSheetContentViewModel): SheetLayoutMode {
  val configuration = LocalConfiguration.current
  val isTablet = isTablet()
  val footerState = model.heightFlow.collectAsState().value

  return remember(configuration.orientation, configuration.screenHeightDp, isTablet, footerState) {
    // Phones go full screen in landscape, while tablets go full screen only from a Percentage of
    // 100 or more.
    val useFullScreenFromOrientation = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && !isTablet
    val useFullScreenFromPercentage = footerState is SheetHeight.Percentage && footerState.percentage >= 100

    val useFullScreen = useFullScreenFromOrientation || useFullScreenFromPercentage

    // Wrap content applies only outside full screen, so a Wrap sheet on a landscape phone is laid
    // out at full height instead.
    SheetLayoutMode(
      configuredHeight = footerState?.resolveSheetHeight(configuration.screenHeightDp),
      isFullScreen = useFullScreen,
      wrapHeight = footerState is SheetHeight.Wrap && useFullScreen.not(),
    )
  }
}

/**
 * Percentage 50 on an 800dp screen gives Dp(800 * 50 / 100f) = 400dp, Fixed passes its height
 * through as dp, and Wrap gives null, which leaves sizing to wrapHeight.
 */
fun SheetHeight.resolveSheetHeight(screenHeightDp: Int): Dp? {
    return when (this) {
        is SheetHeight.Wrap -> null
        is SheetHeight.Percentage -> Dp(screenHeightDp * percentage / 100f)
        is SheetHeight.Fixed -> height.dp
    }
}
