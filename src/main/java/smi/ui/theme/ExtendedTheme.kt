package smi.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import ui.theme.branding.CarouselBranding
import ui.theme.branding.CommonBranding
import ui.theme.branding.DorveNoBranding
import ui.theme.branding.FallbackBranding
import ui.theme.branding.FormBranding
import ui.theme.branding.LoadingBranding
import ui.theme.branding.MessageSearchBranding
import ui.theme.branding.OptionsBranding
import ui.theme.branding.TranscriptBranding

/** Colours of the search panel's content (the options screen's message search). */
data class SearchContentColors(
    val searchBarContainer: Color,
    val searchBarText: Color,
    val searchBarPlaceholder: Color,
    val recentQueryText: Color,
    val placeholderIcon: Color,
    val placeholderTitle: Color,
    val placeholderSubtitle: Color,
    val avatarBackground: Color,
    val avatarContent: Color,
    val resultText: Color,
    val resultMarkdown: Color,
    val resultFooter: Color,
)

/** The chat's own colour slots that the Material scheme has no name for. */
data class ExtendedColors(
    val accent: Color,
    val background: Color,
    val onSurface: Color,
    val outline: Color,
    val divider: Color,
    val cardContainer: Color,
    val menuItemContent: Color,
    val titleBackground: Color,
    val titleText: Color,
    val inboundContainer: Color,
    val inboundContent: Color,
    val inboundOutline: Color,
    val outboundContainer: Color,
    val outboundContent: Color,
    val rippleColor: Color,
    val primaryText: Color,
    val secondaryText: Color,
    val inverseText: Color,
    val content: SearchContentColors,
)

/** A pair of colours for inbound (agent) and outbound (user) messages. */
data class DirectionalColors(val inbound: Color, val outbound: Color)

/** Colours of a highlighted (searched-for) message. */
data class HighlightColors(val container: Color, val content: Color)

/** Outline colours of highlighted messages. */
data class OutlineColors(val highlight: DirectionalColors)

/** Colours of option lists (quick replies, list pickers, form options). */
data class OptionColors(
    val primary: Color,
    val primaryContainer: Color,
    val surface: Color,
    val surfaceVariant: Color,
    val onSurface: Color,
)

/** Text colours. */
data class TextColors(val primary: Color, val secondary: Color)

/** The brand's accent colours (progress arcs, dividers). */
data class BrandColors(val firstArcColor: Color, val secondArcColor: Color, val dividerColor: Color)

/**
 * The chat screens' theme on top of Material 3: every branding (colour slots read from the
 * colour resources of app.messaging.ColorIds), the derived colour groups and the icons.
 */
class ExtendedTheme internal constructor(
    val common: CommonBranding,
    val dorveNo: DorveNoBranding,
    internal val form: FormBranding,
    internal val loading: LoadingBranding,
    val messageSearch: MessageSearchBranding,
    val options: OptionsBranding,
    val transcript: TranscriptBranding,
    val carousel: CarouselBranding,
    val fallback: FallbackBranding,
    val icons: SmiIcons,
) {
    val colors: ExtendedColors = ExtendedColors(
        accent = common.ctaButtons,
        background = common.navigationBackground,
        onSurface = common.cardHeadlineText,
        outline = common.cardBorder,
        divider = common.inputBorder,
        cardContainer = common.cardBackground,
        menuItemContent = options.participantClientMenuItemText,
        titleBackground = common.navigationBackground,
        titleText = common.navigationText,
        inboundContainer = loading.receivedBubbleBackground,
        inboundContent = common.cardHeadlineText,
        inboundOutline = loading.receivedBubbleBackground,
        outboundContainer = common.ctaButtons,
        outboundContent = common.ctaButtonsText,
        rippleColor = common.buttonFocusBackground,
        primaryText = common.cardHeadlineText,
        secondaryText = common.cardSubheaderText,
        inverseText = common.ctaButtonsText,
        content = SearchContentColors(
            searchBarContainer = messageSearch.inputBackground,
            searchBarText = common.inputText,
            searchBarPlaceholder = messageSearch.inputPlaceholder,
            recentQueryText = messageSearch.historyText,
            placeholderIcon = messageSearch.emptyIcon,
            placeholderTitle = messageSearch.emptyHeader,
            placeholderSubtitle = messageSearch.emptyText,
            avatarBackground = messageSearch.avatarIconBackground,
            avatarContent = messageSearch.avatarIconForeground,
            resultText = messageSearch.resultText,
            resultMarkdown = messageSearch.resultText,
            resultFooter = messageSearch.resultTimestamp,
        ),
    )
    val highlight: HighlightColors = HighlightColors(common.highlight, common.cardHeadlineText)
    val outlines: OutlineColors =
        OutlineColors(DirectionalColors(messageSearch.highlightBorderAgent, messageSearch.highlightBorderUser))
    val placeholder: DirectionalColors =
        DirectionalColors(loading.receivedBubbleBackground, loading.sentBubbleBackground)
    val optionColors: OptionColors = OptionColors(
        primary = common.ctaButtons,
        primaryContainer = common.buttonFocusBackground,
        surface = common.cardBackground,
        surfaceVariant = loading.background,
        onSurface = common.cardHeadlineText,
    )
    val textColors: TextColors = TextColors(common.cardHeadlineText, common.cardSubheaderText)
    val brandColors: BrandColors = BrandColors(common.ctaButtons, common.iconBackgroundSecondary, common.inputBorder)
}

/** The chat theme in composition; null outside [ThemeAccessor]. */
val LocalExtendedTheme = staticCompositionLocalOf<ExtendedTheme?> { null }

/** The chat theme built from the colour resources and the default icons. */
@Composable
internal fun defaultExtendedTheme(icons: SmiIcons = SmiIconProvider.defaultIcons): ExtendedTheme = ExtendedTheme(
    common = CommonBranding.defaultCommonBranding(),
    dorveNo = DorveNoBranding.defaultDorveNoBranding(),
    form = FormBranding.defaultFormBranding(),
    loading = LoadingBranding.defaultLoadingBranding(),
    messageSearch = MessageSearchBranding.defaultMessageSearchBranding(),
    options = OptionsBranding.defaultOptionsBranding(),
    transcript = TranscriptBranding.defaultTranscriptBranding(),
    carousel = CarouselBranding.defaultCarouselBranding(),
    fallback = FallbackBranding.defaultFallbackBranding(),
    icons = icons,
)

/** The chat theme of the current composition (the defaults outside [ThemeAccessor]). */
val MaterialTheme.extendedTheme: ExtendedTheme
    @Composable get() = LocalExtendedTheme.current ?: defaultExtendedTheme()

/** The chat's icons of the current composition. */
val MaterialTheme.icons: SmiIcons
    @Composable @ReadOnlyComposable get() = SmiIconProvider.localIcons.current

/**
 * The chat screens' theme: Material 3 with the brand colours, the chat theme [themeState] (the
 * defaults from the colour resources when null) and the icons [icons] (the defaults when
 * null) around [content].
 */
@Composable
fun ThemeAccessor(
    themeState: ExtendedTheme? = null,
    icons: SmiIcons? = null,
    content: @Composable () -> Unit,
) {
    val chatIcons = icons ?: SmiIconProvider.defaultIcons
    val theme = themeState ?: defaultExtendedTheme(chatIcons)
    val common = theme.common
    MaterialTheme(
        colorScheme = lightColorScheme(
            primary = common.ctaButtons,
            onPrimary = common.ctaButtonsText,
            secondary = common.buttonBackground,
            onSecondary = common.buttonText,
            tertiary = common.tertiary,
            background = common.navigationBackground,
            onBackground = common.navigationText,
            surface = common.cardBackground,
            onSurface = common.cardHeadlineText,
            onSurfaceVariant = common.cardSubheaderText,
            outline = common.cardBorder,
            error = common.iconError,
        ),
    ) {
        CompositionLocalProvider(
            LocalExtendedTheme provides theme,
            SmiIconProvider.localIcons provides chatIcons,
            content = content,
        )
    }
}
