/*
 * Plays Lottie animations from raw resources, tinted with colors from the current theme.
 * IncodeLottieAnimation loads and animates a composition, then asks
 * rememberAnimationDynamicProperties for color overrides. Those overrides are applied only after
 * rememberIsOriginalAnimation has compared an MD5 digest of the raw resource with the animation's
 * expected bytes. Digest results go into a process-wide concurrent map keyed by animation, so
 * later compositions reuse them. Each builder targets layers by name through key paths, so it
 * depends on the layer names inside the bundled JSON files.
 */
package com.telrofen.welcome_sdk.ui.common

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.LottieDynamicProperties
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieDynamicProperty
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Caches, per animation, whether its raw resource matches the expected MD5 hash.
 */
private val originalAnimationCache = ConcurrentHashMap<IncodeAnimation, Boolean>()

/**
 * Renders one animation that plays automatically, repeats forever by default and has theme colors
 * applied when its resource passes the hash check.
 */
@Composable
internal fun IncodeLottieAnimation(
    animation: IncodeAnimation,
    modifier: Modifier = Modifier,
    iterations: Int = LottieConstants.IterateForever,
    contentScale: ContentScale = ContentScale.Fit,
) {
    // The composition is null until loading finishes, and LottieAnimation draws nothing until
    // then.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(animation.resId))
    val progress by animateLottieCompositionAsState(
        composition = composition,
        isPlaying = true,
        iterations = iterations
    )

    val context = LocalContext.current
    // This is null for a replaced resource or for ID_CAPTURE_FLIP, and the animation then keeps
    // the colors stored in its file.
    val dynamicProperties = rememberAnimationDynamicProperties(
        context = context,
        animation = animation
    )

    LottieAnimation(
        composition = composition,
        progress = { progress },
        modifier = modifier,
        renderMode = animation.renderMode,
        dynamicProperties = dynamicProperties,
        contentScale = contentScale
    )
}

/**
 * Returns theme-based dynamic properties for the animation, applied only when its raw
 * resource is the original one (its MD5 hash matches the expected hash).
 * A replaced raw resource gets no dynamic properties, so its own colors are kept.
 */
@Composable
internal fun rememberAnimationDynamicProperties(
    context: Context,
    animation: IncodeAnimation
): LottieDynamicProperties? {
    val isOriginal = rememberIsOriginalAnimation(context, animation)

    // Returning early also skips the builder's remember calls, so the composition's call structure
    // changes when the hash result changes.
    if (!isOriginal) {
        return null
    }

    // The when has no else branch, so adding an enum constant will not compile until it is mapped
    // here.
    return when (animation) {
        IncodeAnimation.SELFIE -> rememberSelfieTutorialDynamicProperties()
        IncodeAnimation.BARCODE_TUTORIAL,
        IncodeAnimation.ID_SCAN_TUTORIAL_BACK -> rememberBarcodeTutorialDynamicProperties()

        IncodeAnimation.ID_SCAN_TUTORIAL -> rememberIdScanTutorialDynamicProperties()
        IncodeAnimation.ID_CAPTURE_TUTORIAL_PASSPORT -> rememberIdScanPassportTutorialDynamicProperties()
        IncodeAnimation.ID_CAPTURE_TOO_DARK,
        IncodeAnimation.ID_CAPTURE_ALIGN,
        IncodeAnimation.ID_CAPTURE_GLARE,
        IncodeAnimation.ID_CAPTURE_WRONG_SIDE_FRONT,
        IncodeAnimation.ID_CAPTURE_WRONG_SIDE_BACK -> rememberSuggestionModelDynamicProperties()

        IncodeAnimation.ID_CAPTURE_BLUR -> rememberBlurSuggestionModelDynamicProperties()
        // This animation gets no overrides even when its file passes the check.
        IncodeAnimation.ID_CAPTURE_FLIP -> null
    }
}

/**
 * Reports whether the raw resource matches its expected MD5 digest, hashing at most once per
 * composition key and reusing cached results.
 */
@Composable
private fun rememberIsOriginalAnimation(
    context: Context,
    animation: IncodeAnimation
): Boolean {
    // An animation without an expected digest is always treated as original, and nothing is read
    // or cached for it.
    val expectedMd5 = animation.expectedMd5Bytes ?: return true

    val cached = originalAnimationCache[animation]
    // Without a cached result the state starts as true, so theme colors show during hashing and
    // are removed if the digest then differs.
    val isOriginal by produceState(
        initialValue = cached ?: true,
        key1 = animation
    ) {
        // The cache is checked again inside the coroutine because another composition may have
        // stored a result after the read above.
        val skip = originalAnimationCache[animation]
        if (skip != null) {
            value = skip
            return@produceState
        }

        // The whole resource is read into memory and hashed on the IO dispatcher, keeping file
        // access off the main thread.
        val computed = withContext(Dispatchers.IO) {
            val actualMd5 = context.resources.openRawResource(animation.resId)
                .use { MessageDigest.getInstance("MD5").digest(it.readBytes()) }
            // The comparison is true only when both digests have the same length and the same
            // bytes.
            MessageDigest.isEqual(actualMd5, expectedMd5)
        }
        // Another producer may have stored a result first; that one wins.
        value = originalAnimationCache.putIfAbsent(animation, computed) ?: computed
    }
    return isOriginal
}

/**
 * SRC_ATOP keeps each matched pixel's alpha and replaces its color, so shapes keep their outlines
 * and transparency.
 */
@Composable
private fun rememberBarcodeTutorialDynamicProperties(): LottieDynamicProperties = rememberLottieDynamicProperties(
    rememberLottieDynamicProperty(
        property = LottieProperty.COLOR_FILTER,
        value = PorterDuffColorFilter(IncodeTheme.colorScheme.surfaceBrand50.toArgb(), PorterDuff.Mode.SRC_ATOP),
        keyPath = arrayOf("**", "Circle", "**")
    )
)

/**
 * SRC replaces both color and alpha on the fill, while the COLOR override sets the shirt's color
 * value directly.
 */
@Composable
private fun rememberIdScanTutorialDynamicProperties(): LottieDynamicProperties = rememberLottieDynamicProperties(
    rememberLottieDynamicProperty(
        property = LottieProperty.COLOR_FILTER,
        value = PorterDuffColorFilter(IncodeTheme.colorScheme.surfaceBrand50.toArgb(), PorterDuff.Mode.SRC),
        keyPath = arrayOf("**", "Ellipse 25", "Group", "Fill")
    ),
    rememberLottieDynamicProperty(
        property = LottieProperty.COLOR,
        value = IncodeTheme.colorScheme.surfaceBrand500Static.toArgb(),
        keyPath = arrayOf("**", "Avatar shirt", "**")
    )
)

/**
 * The first override uses a full key path with no wildcards, so it matches only if the layer names
 * in the file match that path exactly.
 */
@Composable
private fun rememberSelfieTutorialDynamicProperties(): LottieDynamicProperties {
    val colorScheme = IncodeTheme.colorScheme
    return rememberLottieDynamicProperties(
        rememberLottieDynamicProperty(
            property = LottieProperty.COLOR_FILTER,
            value = PorterDuffColorFilter(colorScheme.borderBrand500.toArgb(), PorterDuff.Mode.SRC_ATOP),
            keyPath = arrayOf("selfietuto", "faceloop", "Ellipse 191 (Stroke)", "Group", "Fill")
        ),
        rememberLottieDynamicProperty(
            property = LottieProperty.COLOR_FILTER,
            value = PorterDuffColorFilter(colorScheme.surfaceBrand500Static.toArgb(), PorterDuff.Mode.SRC_ATOP),
            keyPath = arrayOf("**", "Shirt Intersect", "**")
        ),
        rememberLottieDynamicProperty(
            property = LottieProperty.COLOR_FILTER,
            value = PorterDuffColorFilter(colorScheme.surfaceBrand500Static.toArgb(), PorterDuff.Mode.SRC_ATOP),
            keyPath = arrayOf("**", "Backdrop Intersect", "**")
        )
    )
}

/**
 * This single override is shared by five suggestion animations, so it only takes effect in those
 * whose files contain this layer path.
 */
@Composable
private fun rememberSuggestionModelDynamicProperties(): LottieDynamicProperties = rememberLottieDynamicProperties(
    rememberLottieDynamicProperty(
        property = LottieProperty.COLOR,
        value = IncodeTheme.colorScheme.surfaceBrand500Static.toArgb(),
        keyPath = arrayOf("**", "Rectangle 532", "Group", "Fill")
    )
)

/**
 * The same ellipse fill as in the ID scan tutorial is set with SRC, and a separate border layer is
 * tinted with SRC_ATOP.
 */
@Composable
private fun rememberIdScanPassportTutorialDynamicProperties(): LottieDynamicProperties {
    val colorScheme = IncodeTheme.colorScheme
    return rememberLottieDynamicProperties(
        rememberLottieDynamicProperty(
            property = LottieProperty.COLOR_FILTER,
            value = PorterDuffColorFilter(colorScheme.surfaceBrand50.toArgb(), PorterDuff.Mode.SRC),
            keyPath = arrayOf("**", "Ellipse 25", "Group", "Fill")
        ),
        rememberLottieDynamicProperty(
            property = LottieProperty.COLOR,
            value = colorScheme.surfaceBrand500Static.toArgb(),
            keyPath = arrayOf("**", "Combined Shape", "**")
        ),
        rememberLottieDynamicProperty(
            property = LottieProperty.COLOR_FILTER,
            value = PorterDuffColorFilter(colorScheme.surfaceBrand50.toArgb(), PorterDuff.Mode.SRC_ATOP),
            keyPath = arrayOf("**", "blueborder", "**")
        )
    )
}

/**
 * Every layer under a group named brand-primary, at any depth, gets the brand color.
 */
@Composable
private fun rememberBlurSuggestionModelDynamicProperties(): LottieDynamicProperties = rememberLottieDynamicProperties(
    rememberLottieDynamicProperty(
        property = LottieProperty.COLOR,
        value = IncodeTheme.colorScheme.surfaceBrand500Static.toArgb(),
        keyPath = arrayOf("**", "brand-primary", "**")
    )
)
