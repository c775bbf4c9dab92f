package com.telrofen.welcome_sdk.ui.common

import android.graphics.Bitmap
import androidx.compose.animation.core.Transition
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import com.telrofen.camera.IncodeCamera
import kotlin.time.Duration
import kotlinx.coroutines.delay

fun Transition<*>.isSettled(): Boolean = this.currentState == this.targetState
/**
 * Returns the raw dp number, e.g. 300 px at density 2.0 gives 150f.
 */
@Composable fun pxToDp(px: Int): Float = with(LocalDensity.current) { px.toDp().value }
@Composable fun pxToDp(px: Float): Float = with(LocalDensity.current) { px.toDp().value }
@Composable fun Dp.toPx(): Float = with(LocalDensity.current) { this@toPx.toPx() }

/**
 * Applies temporary camera settings, waits for them to settle, captures a single frame, and then restores the original state.
 *
 * @param precondition A lambda executed with the camera instance before capturing.
 * @param analyse A suspend lambda that processes the captured [Bitmap] and returns a result.
 * @param restore Optional lambda to reset camera settings back to default.
 * @param restoreSettleDelay Duration to wait after restoration for camera settings to settle; only applied when [restore] is given.
 * @param settleDelay Optional duration to wait after applying settings and before capturing the frame. Defaults to [Duration.ZERO].
 * @return The result of the [analyse] lambda.
 */
suspend fun <R> IncodeCamera<*>.tweakCameraSettingsAndAnalyseCapture(
    precondition: (IncodeCamera<*>) -> Unit,
    analyse: suspend (Bitmap) -> R,
    restore: ((IncodeCamera<*>) -> Unit)? = null,
    restoreSettleDelay: Duration,
    settleDelay: Duration = Duration.ZERO
): R = try {
    precondition(this)
    // A zero or negative settleDelay skips the wait entirely.
    if (settleDelay > Duration.ZERO) delay(settleDelay)
    val result = analyse(frameAnalyzerWrapper.singleNextCapture())
    result
} finally {
    if (restore != null) {
        // Failures in restore are discarded, so they never replace the analyse result or an
        // exception already thrown by the try block.
        restore.runCatching {
            this(this@tweakCameraSettingsAndAnalyseCapture)
        }
        // Runs even when capture or analyse fails, giving the restored settings time to take
        // effect before the next use.
        delay(restoreSettleDelay)
    }
}
