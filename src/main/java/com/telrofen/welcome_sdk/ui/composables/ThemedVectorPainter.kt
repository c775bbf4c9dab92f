package com.telrofen.welcome_sdk.ui.composables

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.VectorGroup
import androidx.compose.ui.graphics.vector.VectorPath
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.telrofen.welcome_sdk.DisplayMode
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.theme.IncodeColorScheme
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme
import java.lang.reflect.Field

/**
 * Cached reflection map for resolving IncodeColorScheme properties by name.
 * Built once on first use from the declared Long fields of IncodeColorScheme.
 */
private val colorFieldsLazy = lazy {
    // Compose Color is a value class over ULong, so Color properties are stored as primitive long
    // fields on the JVM. Every primitive long field qualifies, whether or not it holds a color,
    // and keys are the backing-field names, which match the Kotlin property names.
    IncodeColorScheme::class.java.declaredFields
        .filter { it.type == Long::class.java.let { t -> t.kotlin.javaPrimitiveType } }
        .onEach { it.isAccessible = true }
        .associateBy { it.name }
}
/**
 * lazy defaults to synchronized initialization, so the reflection scan runs once even if several
 * threads ask for it at the same time.
 */
private val colorFields: Map<String, Field> get() = colorFieldsLazy.value

/**
 * Reconstructs an [ImageVector] with theme colors applied to paths tagged with
 * the `onboard_sdk_themed_` prefix. The tag names the theme field.
 *
 * Untagged paths are preserved as-is. Stroke paths get a [SolidColor] stroke brush.
 * Fill paths get a [SolidColor] fill brush.
 *
 * The tag format is: `onboard_sdk_themed_[strk_]<fieldName>[_suffix]`
 *
 * - `[strk_]` is optional and presence determines stroke vs fill rendering
 * - `<fieldName>` must be an exact property name on [IncodeColorScheme]
 * - `[_suffix]` is optional and ignored — useful for disambiguating paths
 *   that share a fieldName
 * - The first `_` after the marker starts the suffix, so field names
 *   cannot contain underscores
 *
 * @receiver The immutable [ImageVector] to process.
 * @param colorScheme The [IncodeColorScheme] providing the resolved colors.
 * @return A new [ImageVector] with theme colors baked in.
 */
fun ImageVector.applyThemeColors(
    colorScheme: IncodeColorScheme,
): ImageVector {
    // Every top-level ImageVector property is copied, so size, viewport, tint and mirroring are
    // unchanged and only path brushes can differ.
    val builder = ImageVector.Builder(
        name = name,
        defaultWidth = defaultWidth,
        defaultHeight = defaultHeight,
        viewportWidth = viewportWidth,
        viewportHeight = viewportHeight,
        tintColor = tintColor,
        tintBlendMode = tintBlendMode,
        autoMirror = autoMirror,
    )

    applyThemeColorsTo(builder, root, colorScheme)
    return builder.build()
}

/**
 * Checks whether the given resource ID points to an XML vector drawable (`.xml` file).
 * PNG, JPEG, WebP, and other bitmap formats are not XML and should not be processed
 * through the XML vector reconstruction path.
 */
private fun isXmlResource(context: Context, resId: Int): Boolean {
    val typedValue = android.util.TypedValue()
    context.resources.getValue(resId, typedValue, true)
    // For file-based resources, TypedValue.string holds the file path inside the package. A null
    // string counts as non-XML.
    return typedValue.string?.toString()?.endsWith(".xml", ignoreCase = true) == true
}

/**
 * Loads a vector drawable XML and applies theme colors to paths tagged with
 * the `onboard_sdk_themed_` prefix. Falls back to [painterResource] for
 * non-XML drawables (PNG, JPEG, etc.) or vectors that fail to load.
 *
 * The theme colors update reactively when the [IncodeColorScheme] changes.
 */
@Composable
internal fun rememberThemedVectorPainter(resId: Int): Painter {
    val context = LocalContext.current
    val colorScheme = IncodeTheme.colorScheme

    // Parsing is keyed only on resId, so a color scheme change reuses the parsed vector and only
    // recolors it.
    val loaded = remember(resId) {
        // Non-XML drawables are skipped before vectorResource, which can only parse vector XML.
        if (!isXmlResource(context, resId)) return@remember null
        try {
            ImageVector.vectorResource(
                theme = context.theme,
                res = context.resources,
                resId = resId,
            )
        } catch (e: Exception) {
            null
        }
    }
    // Bitmaps and vectors that failed to parse are drawn by painterResource without theme colors.
    if (loaded == null) return painterResource(resId)

    // A new colorScheme instance rebuilds the vector. Vectors without themed paths are returned as
    // loaded, so no copy is made.
    val imageVector = remember(loaded, colorScheme) {
        if (loaded.root.hasThemedPaths()) {
            loaded.applyThemeColors(colorScheme)
        } else {
            loaded
        }
    }
    return rememberVectorPainter(imageVector)
}

/**
 * Searches depth-first through nested groups and stops at the first themed path.
 */
fun VectorGroup.hasThemedPaths(): Boolean = any { node ->
    when (node) {
        is VectorPath -> node.name.startsWith(THEMED_TAG_PREFIX)
        is VectorGroup -> node.hasThemedPaths()
        else -> false
    }
}

// ============================================================================
// Color Target Type (fill vs stroke)
// ============================================================================

/** Determines whether the themed color is applied to fill or stroke brush. */
internal enum class ColorTarget(val prefix: String) {
    /** Paths whose name starts with `strk_` after the themed tag are rendered as strokes. */
    STROKE("strk_"),
    /**
     * FILL's empty prefix matches any remainder, so it must stay declared after STROKE.
     * resolveThemedColor takes the first matching entry, and if FILL came first, "strk_" would be
     * read as part of the field name.
     */
    FILL(""),
}

// ============================================================================
// Implementation
// ============================================================================

private const val THEMED_TAG_PREFIX = "onboard_sdk_themed_"

/**
 * Resolves a path name tagged with `onboard_sdk_themed_` to the corresponding
 * theme color via reflection on [IncodeColorScheme].
 *
 * Returns a Pair of [Color] and [ColorTarget] so the caller knows whether
 * to apply the color as fill or stroke brush. Supports an optional `strk_`
 * prefix after `onboard_sdk_themed_` to mark the path as a stroke.
 *
 * Returns null if:
 * - the name doesn't start with [THEMED_TAG_PREFIX]
 * - no field matches the name
 * - reflection fails
 */
internal fun resolveThemedColor(
    pathName: String,
    colorScheme: IncodeColorScheme,
): Pair<Color, ColorTarget>? {
    // Untagged names return before any reflection lookup.
    if (!pathName.startsWith(THEMED_TAG_PREFIX)) return null

    var remainder = pathName.removePrefix(THEMED_TAG_PREFIX)

    // Check for stroke marker
    val target = ColorTarget.entries.firstOrNull { remainder.startsWith(it.prefix) }
    if (target != null) {
        remainder = remainder.removePrefix(target.prefix)
    }

    // Extract optional suffix: everything after the first "_"
    val fieldName = remainder.substringBefore('_')

    // Example: "onboard_sdk_themed_strk_primary_outline" gives the remainder
    // "strk_primary_outline", then STROKE, then "primary_outline", then the field "primary". An
    // unknown or empty field name returns null, and the path keeps its original brushes.
    val field = colorFields[fieldName] ?: return null

    return try {
        // The long is the Color's packed bit pattern. toULong reinterprets those bits without
        // conversion, so the color space and alpha stored in the scheme are kept.
        val argb = field.getLong(colorScheme)
        Color(argb.toULong()) to (target ?: ColorTarget.FILL)
    } catch (e: Exception) {
        null
    }
}

private fun applyThemeColorsTo(
    builder: ImageVector.Builder,
    group: VectorGroup,
    scheme: IncodeColorScheme,
) {
    // Nodes are re-added in their original order, which preserves drawing order (later paths paint
    // over earlier ones).
    group.forEach { node ->
        when (node) {
            is VectorGroup -> {
                // addGroup pushes a group and clearGroup pops it. The two must stay paired so that
                // later siblings land at the right nesting level.
                builder.addGroup(
                    name = node.name,
                    rotate = node.rotation,
                    pivotX = node.pivotX,
                    pivotY = node.pivotY,
                    scaleX = node.scaleX,
                    scaleY = node.scaleY,
                    translationX = node.translationX,
                    translationY = node.translationY,
                    clipPathData = node.clipPathData,
                )
                applyThemeColorsTo(builder, node, scheme)
                builder.clearGroup()
            }

            is VectorPath -> {
                val themed = resolveThemedColor(node.name, scheme)

                // If the path is tagged as themed, override the appropriate brush
                val finalFill = when {
                    // Only the brush named by the tag is replaced, and the other brush is kept.
                    // For example, a fill-themed path keeps its original stroke.
                    themed != null && themed.second == ColorTarget.FILL ->
                        SolidColor(themed.first)
                    else -> node.fill
                }
                val finalStroke = when {
                    themed != null && themed.second == ColorTarget.STROKE ->
                        SolidColor(themed.first)
                    else -> node.stroke
                }

                // fillAlpha and strokeAlpha are copied unchanged, so they still scale the theme
                // color.
                builder.addPath(
                    name = node.name,
                    pathData = node.pathData,
                    pathFillType = node.pathFillType,
                    fill = finalFill,
                    fillAlpha = node.fillAlpha,
                    stroke = finalStroke,
                    strokeAlpha = node.strokeAlpha,
                    strokeLineWidth = node.strokeLineWidth,
                    strokeLineCap = node.strokeLineCap,
                    strokeLineJoin = node.strokeLineJoin,
                    strokeLineMiter = node.strokeLineMiter,
                    trimPathStart = node.trimPathStart,
                    trimPathEnd = node.trimPathEnd,
                    trimPathOffset = node.trimPathOffset,
                )
            }
        }
    }
}

// ============================================================================
// Previews
// ============================================================================

@Composable
@Preview
private fun PreviewThemedVectorsDark() =
    IncodeTheme.IncodeComposeTheme(
        forcedDisplayMode = DisplayMode.DARK,
    ) {
        ThemedVectorsPreviewContent()
    }

@Composable
@Preview
private fun PreviewThemedVectorsLight() =
    IncodeTheme.IncodeComposeTheme(
        forcedDisplayMode = DisplayMode.LIGHT,
    ) {
        ThemedVectorsPreviewContent()
    }

@Composable
internal fun ThemedVectorsPreviewContent() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(IncodeTheme.colorScheme.surfaceNeutralLight)
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // ── Document Selection ──
        Text("Document Selection Icons", style = IncodeTheme.typography.h4)
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ThemedVectorPreviewItem(
                resId = R.drawable.onboard_sdk_documents_digital_id,
                label = "Digital ID",
                modifier = Modifier.weight(1f),
            )
            ThemedVectorPreviewItem(
                resId = R.drawable.onboard_sdk_documents_identity_card,
                label = "Identity Card",
                modifier = Modifier.weight(1f),
            )
            ThemedVectorPreviewItem(
                resId = R.drawable.onboard_sdk_documents_passport,
                label = "Passport",
                modifier = Modifier.weight(1f),
            )
        }

        // ── Tutorial & Help ──
        Text("Tutorial & Help", style = IncodeTheme.typography.h4)
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ThemedVectorPreviewItem(
                resId = R.drawable.onboard_sdk_id_capture_tutorial_digital_id,
                label = "Tutorial\nDigital ID",
                modifier = Modifier.weight(1f),
                size = 120.dp,
            )
            ThemedVectorPreviewItem(
                resId = R.drawable.onboard_sdk_id_capture_pdf_upload,
                label = "PDF Upload\n(stroke themed)",
                modifier = Modifier.weight(1f),
                size = 120.dp,
            )
        }

        // ── Age Verification ──
        Text("Age Verification", style = IncodeTheme.typography.h4)
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ThemedVectorPreviewItem(
                resId = R.drawable.onboard_sdk_id_v2_age_assurance_id_1,
                label = "Age ID 1",
                modifier = Modifier.weight(1f),
            )
            ThemedVectorPreviewItem(
                resId = R.drawable.onboard_sdk_id_v2_age_assurance_id_2,
                label = "Age ID 2",
                modifier = Modifier.weight(1f),
            )
            ThemedVectorPreviewItem(
                resId = R.drawable.onboard_sdk_id_v2_age_assurance_id_3,
                label = "Age ID 3",
                modifier = Modifier.weight(1f),
            )
        }
    }
}

@Composable
private fun ThemedVectorPreviewItem(
    resId: Int,
    label: String,
    modifier: Modifier = Modifier,
    size: Dp = 80.dp,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Each item resolves its own painter, so a non-XML or unparsable resId only affects that
        // item.
        val painter = rememberThemedVectorPainter(resId)
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier.size(size),
            contentScale = ContentScale.Fit,
        )
        Spacer(Modifier.size(4.dp))
        Text(
            text = label,
            style = IncodeTheme.typography.paragraphSmall,
            textAlign = TextAlign.Center,
        )
    }
}
