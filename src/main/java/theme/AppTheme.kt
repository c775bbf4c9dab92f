/*
 * Holds every design value in one object whose nested classes have internal constructors, so code
 * outside the module reads only the instances created here, once, when AppTheme is first used.
 * Each accessor function returns the instance its property already holds, so colors() and colors
 * are interchangeable. Colors keeps each primary and tertiary button state as a property and
 * exposes it through state functions, while Tokens keeps its styles private behind functions. Many
 * values repeat under several names without being linked, so editing one name leaves the others as
 * they were.
 */
package theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cylanix.formation.compose.theme.typography.FDTextCase

/**
 * The app's design values as the Compose screens read them: colours, spacing, dimensions,
 * typography, text tokens, shapes and layout specs. Light surfaces carry dark text; primary,
 * destructive and disabled states each have their own colour.
 */
object AppTheme {
    /**
     * The property and the same-named function hand back one shared instance; nothing is recreated
     * per call.
     */
    val colors: Colors = Colors()
    fun colors(): Colors = colors

    val spacing: Spacing = Spacing()
    fun spacing(): Spacing = spacing

    val dimensions: Dimensions = Dimensions()
    fun dimensions(): Dimensions = dimensions

    /** The account hub's own dimension set. */
    val dimens: Dimens = Dimens()

    val typography: Typography = Typography()

    /**
     * Tokens is an object, so this returns that singleton itself; there is no tokens property.
     */
    fun tokens(): Tokens = Tokens

    val shapes: Shapes = Shapes()

    val specs: Specs = Specs()

    /** The values a brand theme provides to its content: the brand's background pair, dimensions and type. */
    val localBrand: BrandColors = BrandColors()
    /**
     * Object properties initialize top to bottom, so this has to stay below dimensions; it holds
     * that same instance, not a copy.
     */
    val localDimensions: Dimensions = dimensions
    val localTypography: LocalTypography = LocalTypography()

    class Colors internal constructor() {
        val primary = Color(0xFF005AC8)
        val onPrimary = Color.White
        // Holds the same value as primary but is its own constant, so changing primary leaves it
        // as it was.
        val secondary = Color(0xFF005AC8)
        val destructive = Color(0xFFC8102E)
        val onDestructive = Color.White
        val textPrimary = Color(0xFF1B1D21)
        val textSecondary = Color(0xFF545C66)
        val textDestructive = Color(0xFFB00E28)
        val titleText = Color(0xFF1B1D21)
        val menuItemText = Color(0xFF1B1D21)
        // link and linkText are equal but unlinked; B3() reads link only.
        val link = Color(0xFF0050B0)
        val linkText = Color(0xFF0050B0)
        val surface = Color.White
        val onSurface = Color(0xFF1B1D21)
        val onSurfaceVariant = Color(0xFF0050B0)
        val sheetBackground = Color.White
        val dialogBackground = Color.White
        val backgroundColor = Color.White
        val layerBackgroundPrimary = Color(0xFFF4F6F8)
        // Same value as borderColor; the two are separate names to keep in step.
        val border = Color(0xFFD0D5DB)
        val borderColor = Color(0xFFD0D5DB)
        val outline = Color(0xFF8A929C)
        val divider = Color(0xFFE2E5E9)
        val actionIcon = Color(0xFF1B1D21)
        val closeIcon = Color(0xFF1B1D21)
        val closeButtonBackground = Color(0xFFE9ECEF)
        val avatarBackground = Color(0xFFE0EBFA)
        val badge = Color(0xFFC8102E)
        val bonusBetBackground = Color(0xFFFFE9A8)
        val bonusBetColor = Color(0xFF4A3800)
        val graySlateLevel10 = Color(0xFFF1F3F5)
        val placeholderBackground = Color(0xFFE9ECEF)
        val skeleton = Color(0xFFE2E5E9)
        val shimmer = Color(0xFFF4F6F8)

        // These button properties back the primary*() and tertiary*() functions below, so editing
        // one here changes what the matching function returns.
        val buttonPrimaryBackgroundDefault = Color(0xFF005AC8)
        val buttonPrimaryBackgroundHover = Color(0xFF004EAD)
        val buttonPrimaryBackgroundActive = Color(0xFF004291)
        val buttonPrimaryBackgroundDisabled = Color(0xFFD5D9DE)
        val buttonPrimaryTextDefault = Color.White
        val buttonPrimaryTextHover = Color.White
        val buttonPrimaryTextActive = Color.White
        val buttonPrimaryTextDisabled = Color(0xFF6E7681)
        val buttonTertiaryBackground = Color.White
        val buttonTertiaryBackgroundHover = Color(0xFFF0F5FC)
        val buttonTertiaryBackgroundActive = Color(0xFFE0EBFA)
        val buttonTertiaryBackgroundDisabled = Color(0xFFF1F3F5)
        val buttonTertiaryForeground = Color(0xFF005AC8)
        val buttonTertiaryTextHover = Color(0xFF004EAD)
        val buttonTertiaryTextActive = Color(0xFF004291)
        val buttonTertiaryTextDisabled = Color(0xFF6E7681)
        val buttonTertiaryBorderHover = Color(0xFF004EAD)
        val buttonTertiaryBorderActive = Color(0xFF004291)
        val buttonTertiaryBorderDisabled = Color(0xFFB9BFC7)

        fun primaryBackgroundBase() = buttonPrimaryBackgroundDefault
        fun primaryBackgroundHover() = buttonPrimaryBackgroundHover
        fun primaryBackgroundActive() = buttonPrimaryBackgroundActive
        fun primaryBackgroundDisabled() = buttonPrimaryBackgroundDisabled
        fun primaryTextBase() = buttonPrimaryTextDefault
        fun primaryTextHover() = buttonPrimaryTextHover
        fun primaryTextActive() = buttonPrimaryTextActive
        fun primaryTextDisabled() = buttonPrimaryTextDisabled
        // Secondary states have no backing property: each call builds a new Color. Its disabled
        // pair repeats the primary disabled values, so the two must be changed together to stay
        // alike.
        fun secondaryBackgroundBase() = Color(0xFF1B1D21)
        fun secondaryBackgroundHover() = Color(0xFF33373D)
        fun secondaryBackgroundActive() = Color(0xFF4A5059)
        fun secondaryBackgroundDisabled() = Color(0xFFD5D9DE)
        fun secondaryTextBase() = Color.White
        fun secondaryTextHover() = Color.White
        fun secondaryTextActive() = Color.White
        fun secondaryTextDisabled() = Color(0xFF6E7681)
        fun tertiaryBackgroundBase() = buttonTertiaryBackground
        fun tertiaryBackgroundHover() = buttonTertiaryBackgroundHover
        fun tertiaryBackgroundActive() = buttonTertiaryBackgroundActive
        fun tertiaryBackgroundDisabled() = buttonTertiaryBackgroundDisabled
        fun tertiaryTextBase() = buttonTertiaryForeground
        fun tertiaryTextHover() = buttonTertiaryTextHover
        fun tertiaryTextActive() = buttonTertiaryTextActive
        fun tertiaryTextDisabled() = buttonTertiaryTextDisabled
        // The base border returns buttonTertiaryForeground, the same property as the base text, so
        // the two cannot differ without adding a property; hover and active borders have their own
        // properties that only match the text values.
        fun tertiaryBorderBase() = buttonTertiaryForeground
        fun tertiaryBorderHover() = buttonTertiaryBorderHover
        fun tertiaryBorderActive() = buttonTertiaryBorderActive
        fun tertiaryBorderDisabled() = buttonTertiaryBorderDisabled

        /** Body text of the account hub's rich text. */
        fun C3() = textPrimary
        /** Links in the account hub's rich text. */
        fun B3() = link
        fun surface() = surface
        fun onSurface() = onSurface
        // The action surface is primary itself, so it follows any change to primary.
        fun surfaceAction() = primary
        /** The branded header fill and the colour of what is drawn on it. */
        fun backgroundBrush(): Brush = Brush.verticalGradient(listOf(Color(0xFF004291), Color(0xFF005AC8)))
        // Returns a plain Color, drawn over the gradient that backgroundBrush() builds anew on
        // each call.
        fun onBackgroundBrush() = Color.White
    }

    /**
     * Its values equal Colors.backgroundColor and textPrimary but are separate constants.
     */
    class BrandColors internal constructor() {
        val background = Color.White
        val onBackground = Color(0xFF1B1D21)
    }

    /**
     * xSmall, xsmall and extraSmall are all 4.dp, xLarge and extraLarge both 32.dp, corner and
     * cornerRadius both 8.dp; each is its own constant.
     */
    class Spacing internal constructor() {
        val xSmall = 4.dp
        val xsmall = 4.dp
        val extraSmall = 4.dp
        val small = 8.dp
        val medium = 16.dp
        val large = 24.dp
        val xLarge = 32.dp
        val extraLarge = 32.dp
        val xxLarge = 40.dp
        val corner = 8.dp
        val cornerRadius = 8.dp
        val buttonCornerRadius = 24.dp
        val modalCornerRadius = 16.dp
        val borderWidth = 1.dp

        fun paddingNarrow(): Dp = small
        /**
         * padding() has no property behind it: its 12.dp sits between paddingNarrow (small, 8.dp)
         * and paddingWide (medium, 16.dp).
         */
        fun padding(): Dp = 12.dp
        fun paddingWide(): Dp = medium
    }

    /**
     * Several names share a value with no link between them: tiny, small and spacingSmaller are
     * 4.dp; gap, medium, spacingSmall, iconPadding and nestedItemOffset are 8.dp; large,
     * horizontal, spacingMedium and itemPadding are 16.dp.
     */
    class Dimensions internal constructor() {
        val tiny = 4.dp
        val gap = 8.dp
        val small = 4.dp
        val medium = 8.dp
        val large = 16.dp
        val horizontal = 16.dp
        val vertical = 12.dp
        val spacingSmaller = 4.dp
        val spacingSmall = 8.dp
        val spacingMedium = 16.dp
        val spacingLarge = 24.dp
        val spacingExtraLarge = 32.dp
        val itemPadding = 16.dp
        val iconPadding = 8.dp
        val nestedItemOffset = 8.dp
        val cornerRadius = 8.dp
        val borderWidth = 1.dp
        val borderThin = 1.dp

        /**
         * A fixed 24.dp, equal to spacingLarge in value only; itemSpacing() and cornerRadius()
         * instead return their properties, so they follow edits to them.
         */
        fun containerPadding(): Dp = 24.dp
        fun itemSpacing(): Dp = spacingMedium
        fun cornerRadius(): Dp = cornerRadius
    }

    /**
     * spacing, topPadding and bottomPadding are all 16.dp, set separately.
     */
    class Dimens internal constructor() {
        val spacing = 16.dp
        val topPadding = 16.dp
        val bottomPadding = 16.dp
        val avatarPadding = 4.dp
        val cornerRadius = 8.dp
    }

    /** A text style with the case its text is shown in. */
    class CasedStyle internal constructor(val style: TextStyle, val textCase: FDTextCase) {
        /**
         * Java-style accessors returning the constructor values unchanged.
         */
        fun style(): TextStyle = style
        fun textCase(): FDTextCase = textCase
    }

    /** A type role with its font (the font resource's name) and case. */
    class TypeRole internal constructor(val textStyle: TextStyle, val textCase: FDTextCase, val font: String)

    /** A type role's weights. */
    class Weights internal constructor(val regular: TextStyle)

    /**
     * headingSmall and heading's style share 18.sp, a 24.sp line height and Bold, yet are separate
     * instances; button and links wrap their one style in Weights, reached as regular.
     */
    class Typography internal constructor() {
        val title = TextStyle(fontSize = 20.sp, lineHeight = 26.sp, fontWeight = FontWeight.Bold)
        val body = TextStyle(fontSize = 14.sp, lineHeight = 20.sp, fontWeight = FontWeight.Normal)
        val headingSmall = TextStyle(fontSize = 18.sp, lineHeight = 24.sp, fontWeight = FontWeight.Bold)
        val labelMedium = TextStyle(fontSize = 14.sp, lineHeight = 18.sp, fontWeight = FontWeight.Medium)
        val labelSemiBold = TextStyle(fontSize = 12.sp, lineHeight = 16.sp, fontWeight = FontWeight.SemiBold)
        /**
         * Matches labelMedium in size and line height; only the weight differs.
         */
        val labelBold = TextStyle(fontSize = 14.sp, lineHeight = 18.sp, fontWeight = FontWeight.Bold)
        val button = Weights(TextStyle(fontSize = 16.sp, lineHeight = 20.sp, fontWeight = FontWeight.Bold))
        val links = Weights(TextStyle(fontSize = 14.sp, lineHeight = 20.sp, fontWeight = FontWeight.Normal))
        val caption = TypeRole(
            TextStyle(fontSize = 12.sp, lineHeight = 16.sp, fontWeight = FontWeight.Normal), FDTextCase.NONE, "sans-serif",
        )
        val heading = TypeRole(
            TextStyle(fontSize = 18.sp, lineHeight = 24.sp, fontWeight = FontWeight.Bold), FDTextCase.NONE, "sans-serif-medium",
        )
        /** The menu items' label. */
        val textStyle = CasedStyle(TextStyle(fontSize = 16.sp, lineHeight = 22.sp, fontWeight = FontWeight.Medium), FDTextCase.NONE)
        /**
         * The only cased style in AppTheme set to UPPERCASE; every other case is NONE.
         */
        val bonusBetTextStyle = CasedStyle(TextStyle(fontSize = 11.sp, lineHeight = 14.sp, fontWeight = FontWeight.Bold), FDTextCase.UPPERCASE)
    }

    /**
     * Each role holds one regular style; button repeats Typography.button's values in a separate
     * instance.
     */
    class LocalTypography internal constructor() {
        val headline = Weights(TextStyle(fontSize = 24.sp, lineHeight = 30.sp, fontWeight = FontWeight.Bold))
        val body = Weights(TextStyle(fontSize = 16.sp, lineHeight = 22.sp, fontWeight = FontWeight.Normal))
        val button = Weights(TextStyle(fontSize = 16.sp, lineHeight = 20.sp, fontWeight = FontWeight.Bold))
        val caption = Weights(TextStyle(fontSize = 12.sp, lineHeight = 16.sp, fontWeight = FontWeight.Normal))
    }

    object Tokens {
        /**
         * Private styles, reached only through the functions below, which return the same instance
         * on every call.
         */
        private val label = CasedStyle(TextStyle(fontSize = 16.sp, lineHeight = 20.sp, fontWeight = FontWeight.Bold), FDTextCase.NONE)
        private val labelSmall = CasedStyle(TextStyle(fontSize = 14.sp, lineHeight = 18.sp, fontWeight = FontWeight.Bold), FDTextCase.NONE)
        /**
         * The description styles set no fontWeight, so the weight comes from the style they are
         * merged with or the text default.
         */
        private val description = CasedStyle(TextStyle(fontSize = 12.sp, lineHeight = 16.sp), FDTextCase.NONE)
        private val descriptionSmall = CasedStyle(TextStyle(fontSize = 11.sp, lineHeight = 14.sp), FDTextCase.NONE)

        fun buttonLabel() = label
        fun buttonLabelSmall() = labelSmall
        fun buttonDescription() = description
        fun buttonDescriptionSmall() = descriptionSmall
    }

    /**
     * 24.dp corners, the same value as Spacing.buttonCornerRadius, set separately.
     */
    class Shapes internal constructor() {
        val giantRoundedCornerShape: Shape = RoundedCornerShape(24.dp)
    }

    /**
     * keyline and spacer are both 16.dp and independent.
     */
    class Specs internal constructor() {
        val keyline = 16.dp
        val spacer = 16.dp
    }
}
