package com.cylanix.libs.prirovo.react

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.viewinterop.AndroidView
import com.facebook.react.bridge.ReactContext
import com.facebook.react.q_2
import com.facebook.react.r_2
import surface.SurfaceHandle
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.resume
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

// Suspends until the host has a current React context.
private suspend fun awaitReactContext(host: q_2) {
    if (host.i() != null) return
    suspendCancellableCoroutine<Unit> { continuation ->
        val listener = object : r_2 {
            override fun a(context: ReactContext) {
                // The listener removes itself so it resumes the coroutine only once.
                host.m(this)
                if (continuation.isActive) continuation.resume(Unit)
            }
        }
        host.k(listener)
        // Checks again after registering, in case the context arrived between the first check and
        // registration; otherwise this could wait forever.
        if (host.i() != null) {
            host.m(listener)
            if (continuation.isActive) continuation.resume(Unit)
        }
        // Unregisters the listener if the waiting coroutine is cancelled.
        continuation.invokeOnCancellation { host.m(listener) }
    }
}

/**
 * Follows the baseContext chain; returns null if no wrapper is an Activity, for example with an
 * application context.
 */
private fun findActivity(context: Context): Activity? {
    var current: Context = context
    while (current is ContextWrapper) {
        if (current is Activity) return current
        current = current.baseContext
    }
    return null
}

/**
 * Wraps the React Native view for the PriroVo custom item.
 *
 * Before Compose adopts the view, it is briefly attached, invisible, to the
 * activity content so the surface can start and render, then detached again.
 */
@Composable
private fun PriroVoReactSurfaceWrapper(
    host: q_2?,
    view: View?,
    surface: SurfaceHandle,
    renderSignals: ConcurrentHashMap<String, CompletableDeferred<Unit>>,
) {
    val localView = view ?: run {
        Log.e("PriroVoModule", "Surface view is null, cannot render PriroVo custom item")
        return
    }

    val viewGroup = localView as? ViewGroup ?: run {
        Log.e(
            "PriroVoModule",
            "Surface view is not a ViewGroup, cannot render PriroVo custom item",
        )
        return
    }

    val context = LocalContext.current
    val density = LocalDensity.current
    var measuredHeight by remember { mutableIntStateOf(0) }
    var prewarmed by remember {
        // Skips the invisible prewarm when the surface is already running and already has content.
        mutableStateOf(surface.isRunning() && viewGroup.childCount > 0)
    }

    LaunchedEffect(viewGroup, surface) {
        if (prewarmed) return@LaunchedEffect
        if (host != null) awaitReactContext(host)

        val activity = findActivity(context)
        val container = activity?.findViewById<ViewGroup>(android.R.id.content)
        val hostLayout =
            FrameLayout(context).apply {
                visibility = View.INVISIBLE
            }

        (viewGroup.parent as? ViewGroup)?.removeView(viewGroup)
        container?.addView(
            hostLayout,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ),
        )
        hostLayout.addView(
            viewGroup,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
            ),
        )

        if (!surface.isRunning()) {
            val renderSignal = CompletableDeferred<Unit>()
            // The render signal is registered under the surface id before start(), so completion
            // is looked up by that id.
            renderSignals[surface.surfaceId()] = renderSignal
            surface.start()
            // Waits at most 5 seconds for the first render.
            withTimeout(5_000) {
                renderSignal.await()
            }
            renderSignals.remove(surface.surfaceId())
        }

        hostLayout.removeView(viewGroup)
        container?.removeView(hostLayout)
        prewarmed = true
    }

    // Nothing is composed until prewarming sets prewarmed, which triggers recomposition.
    if (!prewarmed) return

    val hostLayout = remember {
        FrameLayout(context)
    }

    // A view can have only one parent, so the surface view is detached from its previous parent
    // before it is added here.
    DisposableEffect(hostLayout, viewGroup) {
        (viewGroup.parent as? ViewGroup)?.removeView(viewGroup)
        hostLayout.addView(
            viewGroup,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ),
        )
        onDispose {
            hostLayout.removeView(viewGroup)
        }
    }

    DisposableEffect(hostLayout) {
        val layoutListener =
            ViewTreeObserver.OnGlobalLayoutListener {
                // Height is the lowest child bottom; bottoms of 120 and 340 px give 340.
                val adoptedChildHeight =
                    (0 until viewGroup.childCount).maxOfOrNull { index ->
                        viewGroup.getChildAt(index).bottom
                    } ?: 0
                // Zero is ignored, so a layout pass with no children does not collapse the height.
                if (adoptedChildHeight > 0 && adoptedChildHeight != measuredHeight) {
                    measuredHeight = adoptedChildHeight
                }
            }
        viewGroup.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        onDispose {
            viewGroup.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        }
    }

    val hostedModifier =
        Modifier
            .fillMaxWidth()
            .then(
                if (measuredHeight > 0) {
                    // Converts pixels to dp; 340 px at density 2.0 is 170 dp.
                    Modifier.height(with(density) { measuredHeight.toDp() })
                } else {
                    Modifier
                },
            )

    AndroidView(
        factory = {
            // Detach the host layout from any previous parent before adopting it.
            (hostLayout.parent as? ViewGroup)?.removeView(hostLayout)
            hostLayout
        },
        modifier = hostedModifier.animateContentSize(),
        onRelease = { releasedLayout ->
            (releasedLayout.parent as? ViewGroup)?.removeView(releasedLayout)
        },
    )
}
