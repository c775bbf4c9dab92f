/*
 * Hosts the fit-for-play screen in Compose and forwards the user's choices to its view model.
 * onCreate first subscribes to the view model's events, so that each event finishes the activity
 * with an exit transition. It then plays the enter transition, sets the content and lays the
 * window out edge to edge. The content loads once and casts the configuration state to Enabled, so
 * the screen expects fit-for-play to be enabled. When the activity is destroyed for any reason
 * other than a configuration change, it reports a Cancelled result carrying the negative call to
 * action.
 */
package com.cylanix.core.libs.accountfitforplay.ui

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.cylanix.core.libs.accountcommon.configuration.BiometricsConfiguration.FitForPlay.Enabled
import com.cylanix.core.libs.accountfitforplay.AccountFitForPlayAttrs
import com.cylanix.core.libs.accountfitforplay.DeferredResult
import com.cylanix.core.libs.accountfitforplay.FitForPlayResult
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.math.max

internal class FitForPlayActivity : ComponentActivity() {
    /**
     * Built directly by createViewModel on first access, so each activity instance gets its own
     * view model.
     */
    private val viewModel: FitForPlayViewModel by lazy { createViewModel() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any emitted event, whatever its value, closes the screen, and the exit transition is set
        // right after finish so it replaces the default close animation.
        viewModel.events.onEach {
            finish()
            applyExitTransition()
        }.launchIn(lifecycleScope)

        applyEnterTransition()
        setContent {
            // Keyed on Unit, so load runs once when the content enters composition and not on
            // every recomposition.
            LaunchedEffect(Unit) { viewModel.load() }
            val configState by viewModel.configState.collectAsState()
            // The cast throws ClassCastException if configState holds anything other than Enabled.
            FitForPlayScreen(viewModel.getUiModel(), configState as Enabled, ::dispatchAction)
        }
        setupWindowInsets()
    }

    override fun onDestroy() {
        super.onDestroy()
        // A close that is not a configuration change counts as a cancellation.
        if (!isChangingConfigurations) {
            viewModel.onResult(FitForPlayResult.Cancelled((viewModel.configState.value as Enabled).negativeCta))
        }
    }

    private fun createViewModel(): FitForPlayViewModel {
        return FitForPlayViewModel()
    }

    private fun dispatchAction(action: FitForPlayResult) {
        viewModel.onResult(action)
    }

    private fun applyEnterTransition() {
        // Android 14 and later use overrideActivityTransition, while older versions fall back to
        // the deprecated overridePendingTransition with the same pair of animations.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideActivityTransition(
                Activity.OVERRIDE_TRANSITION_OPEN,
                AccountFitForPlayAttrs.fitForPlayAttrSecondary,
                AccountFitForPlayAttrs.fitForPlayAttrPrimary,
            )
        } else {
            @Suppress("DEPRECATION")
            overridePendingTransition(
                AccountFitForPlayAttrs.fitForPlayAttrSecondary,
                AccountFitForPlayAttrs.fitForPlayAttrPrimary,
            )
        }
    }

    private fun applyExitTransition() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideActivityTransition(
                Activity.OVERRIDE_TRANSITION_CLOSE,
                AccountFitForPlayAttrs.fitForPlayAttrPrimary,
                AccountFitForPlayAttrs.fitForPlayAttrTertiary,
            )
        } else {
            @Suppress("DEPRECATION")
            overridePendingTransition(
                AccountFitForPlayAttrs.fitForPlayAttrPrimary,
                AccountFitForPlayAttrs.fitForPlayAttrTertiary,
            )
        }
    }

    private fun setupWindowInsets() {
        // Lets content draw behind the system bars, and the insets listener below then pads it
        // back where needed.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { view, windowInsets ->
            applyInsetsPadding(view, windowInsets)
        }
    }

    // Pads the content so it stays clear of the system bars and the keyboard.
    private fun applyInsetsPadding(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBarsInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        val imeInsets = windowInsets.getInsets(WindowInsetsCompat.Type.ime())
        // Top stays zero so content sits under the transparent status bar, and the bottom takes
        // the larger of bar and keyboard insets; for example, a 48 navigation bar with a 300
        // keyboard gives 300.
        view.setPadding(
            systemBarsInsets.left,
            0,
            systemBarsInsets.right,
            max(systemBarsInsets.bottom, imeInsets.bottom),
        )
        return windowInsets
    }

    internal companion object {
        // Set by the presenter before launching the screen; receives the user's result.
        var pendingResult: DeferredResult? = null
    }
}
