/*
 * Turns a slash-separated design token path and a Brand into a string: a hex color for the
 * "colors" category or a font resource entry name for "typography". resolveToken reads category
 * and key from the path's last segments and dispatches. resolveColor tries the brand's light color
 * tokens, then the fixed palette, and formats either result through toHexString. resolveTypography
 * maps the key to a typography token and passes its TextStyle to resolveFontFamily, which picks a
 * font by weight and reads its resource entry name, logging when none is found. No state is kept
 * between calls, and nested runCatching blocks reduce every failure to null.
 */
package com.cylanix.core.libs.accountverification

import android.content.Context
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontListFontFamily
import androidx.compose.ui.text.font.ResourceFont
import app.theme2.PaletteColors as ColorPalette
import app.ui.typography.FDTextStyle
import com.cylanix.core.libs.accountcommon.usecase.AccountLogMessages
import com.cylanix.core.libs.accountcommon.usecase.AccountUmObservability
import theme.Brand

/**
 * Resolves design token paths such as ".../colors/<key>" or ".../typography/<key>"
 * into hex color strings or font resource names for the given brand.
 */
object BrandTokenResolver {

    /**
     * Resolve a token path into a hex color string or a font resource name.
     * @param context Android context for resource lookups
     * @param input token path whose last two segments are the category ("colors" or "typography") and the key
     * @return Hex color string, font resource name, or null if not resolvable
     */
    fun resolveToken(context: Context, input: String, brand: Brand): String? {
        // runCatching catches every exception raised while parsing or resolving, including those
        // thrown inside the token accessors, and getOrNull turns it into null. Callers therefore
        // only ever get a string or null and never need a try block. A null result can mean a
        // malformed path, an unknown category, an unknown key, or a failure deep in a lookup, and
        // the caller cannot tell these apart.
        return runCatching {
            // Splitting on '/' and keeping the last three pieces means any prefix before them is
            // ignored: "a/b/colors/black" yields ["b", "colors", "black"]. Empty segments are
            // kept, so "/colors/black" yields ["", "colors", "black"] and still resolves. A
            // trailing slash, as in "x/colors/", leaves an empty key that matches nothing and ends
            // as null.
            val parts = input.split("/").takeLast(3)
            // Fewer than three pieces means the path had fewer than two slashes. For example,
            // "colors/black" splits into only two pieces and returns null even though both a
            // category and a key are present. The labeled return leaves only the lambda, so
            // runCatching records a successful null result rather than a failure.
            if (parts.size < 3) return@runCatching null

            // The middle of the three kept pieces is the category. The first kept piece is never
            // read, so its content does not matter as long as it exists.
            val category = parts[1]
            // The key is used exactly as split, with no trimming or case folding.
            // "BackgroundPrimary", or "backgroundPrimary" with a trailing space, matches no branch
            // in either color table and resolves to null.
            val key = parts[2]

            // Category matching is exact and case-sensitive, and only "colors" and "typography"
            // are dispatched; anything else gives null. The Context is passed only to the
            // typography branch, because color lookups need no resources.
            when (category) {
                "colors" -> resolveColor(key, brand)
                "typography" -> resolveTypography(context, key, brand)
                else -> null
            }
        }.getOrNull()
    }

    /**
     * Returns a hex string for a brand color token, or for a raw palette color when the brand
     * lookup gives nothing, or null. A fresh BrandColorTokens is built on each call, so nothing is
     * cached between lookups.
     */
    private fun resolveColor(key: String, brand: Brand): String? {
        // This inner runCatching also covers the palette fallback. An exception from either the
        // brand accessors or the palette lookup therefore yields null here, before the outer
        // runCatching in resolveToken is involved.
        return runCatching {
            // Only the brand's color set returned by getLightColors is consulted. No other input
            // is read on this path, so the result depends only on the brand and the key.
            val styleSpec = BrandColorTokens(brand.getLightColors())
            // Each string maps to the BrandColorTokens accessor of the same name. The value is
            // typed Color?, so an accessor may yield null. A null here, whether from no matching
            // branch or from an accessor returning null, sends the key on to resolvePaletteColor.
            // No brand key shares a name with a palette key, so a brand key whose accessor yields
            // null ends as null. Adding a brand token needs a new branch here, with the string
            // matching exactly, including case.
            val color: Color? = when (key) {
                "backgroundPrimary" -> styleSpec.backgroundPrimary()
                "backgroundSecondary" -> styleSpec.backgroundSecondary()
                "backgroundSurface" -> styleSpec.backgroundSurface()
                "backgroundAccent" -> styleSpec.backgroundAccent()
                "backgroundBase" -> styleSpec.backgroundBase()
                "backgroundTransparent" -> styleSpec.backgroundTransparent()
                "backgroundPromotional" -> styleSpec.backgroundPromotional()
                "backgroundLayer" -> styleSpec.backgroundLayer()
                "backgroundGradientColorStopsStart" -> styleSpec.backgroundGradientColorStopsStart()
                "backgroundGradientColorStopsEnd" -> styleSpec.backgroundGradientColorStopsEnd()
                "backgroundActive" -> styleSpec.backgroundActive()
                "backgroundDisabled" -> styleSpec.backgroundDisabled()
                "backgroundHover" -> styleSpec.backgroundHover()
                "backgroundBrand" -> styleSpec.backgroundBrand()
                "contentDefault" -> styleSpec.contentDefault()
                "contentLink" -> styleSpec.contentLink()
                "contentLinkActive" -> styleSpec.contentLinkActive()
                "contentBrandPrimary" -> styleSpec.contentBrandPrimary()
                "contentBrandSecondary" -> styleSpec.contentBrandSecondary()
                "contentStrong" -> styleSpec.contentStrong()
                "contentSubtle" -> styleSpec.contentSubtle()
                "contentDisabled" -> styleSpec.contentDisabled()
                "contentLoadingDefault" -> styleSpec.contentLoadingDefault()
                "contentOnDark" -> styleSpec.contentOnDark()
                "contentOnLight" -> styleSpec.contentOnLight()
                "contentLoadingInverse" -> styleSpec.contentLoadingInverse()
                "systemAlertContentAccent" -> styleSpec.systemAlertContentAccent()
                "systemAlertContentOnDefault" -> styleSpec.systemAlertContentOnDefault()
                "componentButtonDestructiveContentBase" -> styleSpec.componentButtonDestructiveContentBase()
                "componentDataInputContentBase" -> styleSpec.componentDataInputContentBase()
                "componentButtonPrimaryContentBase" -> styleSpec.componentButtonPrimaryContentBase()
                "componentButtonSecondaryContentBase" -> styleSpec.componentButtonSecondaryContentBase()
                "borderDefault" -> styleSpec.borderDefault()
                "borderActive" -> styleSpec.borderActive()
                "borderDisabled" -> styleSpec.borderDisabled()
                "borderInverse" -> styleSpec.borderInverse()
                "borderSubtle" -> styleSpec.borderSubtle()
                "borderBrand" -> styleSpec.borderBrand()
                "linkDefaultBase" -> styleSpec.linkDefaultBase()
                "linkDefaultHover" -> styleSpec.linkDefaultHover()
                "brandPrimaryDefault" -> styleSpec.brandPrimaryDefault()
                "brandSecondaryDefault" -> styleSpec.brandSecondaryDefault()
                "brandTertiaryDefault" -> styleSpec.brandTertiaryDefault()
                "brandGradientColorStopsStart" -> styleSpec.brandGradientColorStopsStart()
                "brandGradientColorStopsEnd" -> styleSpec.brandGradientColorStopsEnd()
                "brandPrimaryTint" -> styleSpec.brandPrimaryTint()
                "brandPrimaryShade" -> styleSpec.brandPrimaryShade()
                "brandSecondaryTint" -> styleSpec.brandSecondaryTint()
                "brandSecondaryShade" -> styleSpec.brandSecondaryShade()
                "brandTertiaryTint" -> styleSpec.brandTertiaryTint()
                "brandTertiaryShade" -> styleSpec.brandTertiaryShade()
                "productColorsPrimary" -> styleSpec.productColorsPrimary()
                "productColorsPrimaryL1" -> styleSpec.productColorsPrimaryL1()
                "productColorsPrimaryL2" -> styleSpec.productColorsPrimaryL2()
                "productColorsPrimaryL3" -> styleSpec.productColorsPrimaryL3()
                "productColorsPrimaryL4" -> styleSpec.productColorsPrimaryL4()
                "productColorsPrimaryL5" -> styleSpec.productColorsPrimaryL5()
                "productColorsPrimaryD1" -> styleSpec.productColorsPrimaryD1()
                "productColorsPrimaryD2" -> styleSpec.productColorsPrimaryD2()
                "productColorsPrimaryD3" -> styleSpec.productColorsPrimaryD3()
                "productColorsPrimaryD4" -> styleSpec.productColorsPrimaryD4()
                "productColorsSecondary" -> styleSpec.productColorsSecondary()
                "productColorsSecondaryL1" -> styleSpec.productColorsSecondaryL1()
                "productColorsSecondaryL2" -> styleSpec.productColorsSecondaryL2()
                "productColorsSecondaryL3" -> styleSpec.productColorsSecondaryL3()
                "productColorsSecondaryL4" -> styleSpec.productColorsSecondaryL4()
                "productColorsSecondaryL5" -> styleSpec.productColorsSecondaryL5()
                "productColorsSecondaryD1" -> styleSpec.productColorsSecondaryD1()
                "productColorsSecondaryD2" -> styleSpec.productColorsSecondaryD2()
                "productColorsSecondaryD3" -> styleSpec.productColorsSecondaryD3()
                "productColorsSecondaryD4" -> styleSpec.productColorsSecondaryD4()
                "productColorsTertiary" -> styleSpec.productColorsTertiary()
                "productColorsTertiaryL1" -> styleSpec.productColorsTertiaryL1()
                "productColorsTertiaryL2" -> styleSpec.productColorsTertiaryL2()
                "productColorsTertiaryL3" -> styleSpec.productColorsTertiaryL3()
                "productColorsTertiaryL4" -> styleSpec.productColorsTertiaryL4()
                "productColorsTertiaryL5" -> styleSpec.productColorsTertiaryL5()
                "productColorsTertiaryD1" -> styleSpec.productColorsTertiaryD1()
                "productColorsTertiaryD2" -> styleSpec.productColorsTertiaryD2()
                "productColorsTertiaryD3" -> styleSpec.productColorsTertiaryD3()
                "productColorsTertiaryD4" -> styleSpec.productColorsTertiaryD4()
                "systemAlertBackgroundDefault" -> styleSpec.systemAlertBackgroundDefault()
                "systemAlertBorderDefault" -> styleSpec.systemAlertBorderDefault()
                "systemAlertContentOnSubtle" -> styleSpec.systemAlertContentOnSubtle()
                "systemAlertLinkOnDefault" -> styleSpec.systemAlertLinkOnDefault()
                "systemAlertLinkOnSubtle" -> styleSpec.systemAlertLinkOnSubtle()
                "systemAlertBackgroundSubtle" -> styleSpec.systemAlertBackgroundSubtle()
                "systemWarningBackgroundDefault" -> styleSpec.systemWarningBackgroundDefault()
                "systemWarningContentOnDefault" -> styleSpec.systemWarningContentOnDefault()
                "systemWarningBorderDefault" -> styleSpec.systemWarningBorderDefault()
                "systemWarningContentAccent" -> styleSpec.systemWarningContentAccent()
                "systemWarningLinkOnDefault" -> styleSpec.systemWarningLinkOnDefault()
                "systemWarningBackgroundSubtle" -> styleSpec.systemWarningBackgroundSubtle()
                "systemWarningLinkOnSubtle" -> styleSpec.systemWarningLinkOnSubtle()
                "systemWarningContentOnSubtle" -> styleSpec.systemWarningContentOnSubtle()
                "systemInfoBackgroundDefault" -> styleSpec.systemInfoBackgroundDefault()
                "systemPositiveContentAccent" -> styleSpec.systemPositiveContentAccent()
                "systemPositiveContentOnDefault" -> styleSpec.systemPositiveContentOnDefault()
                "systemPositiveBorderDefault" -> styleSpec.systemPositiveBorderDefault()
                "systemPositiveLinkOnDefault" -> styleSpec.systemPositiveLinkOnDefault()
                "systemPositiveBackgroundDefault" -> styleSpec.systemPositiveBackgroundDefault()
                "systemPositiveLinkOnSubtle" -> styleSpec.systemPositiveLinkOnSubtle()
                "systemPositiveContentOnSubtle" -> styleSpec.systemPositiveContentOnSubtle()
                "systemPositiveBackgroundSubtle" -> styleSpec.systemPositiveBackgroundSubtle()
                "systemVerificationContentOnDefault" -> styleSpec.systemVerificationContentOnDefault()
                "systemVerificationContentAccent" -> styleSpec.systemVerificationContentAccent()
                "systemVerificationBorderDefault" -> styleSpec.systemVerificationBorderDefault()
                "systemVerificationLinkOnDefault" -> styleSpec.systemVerificationLinkOnDefault()
                "systemVerificationBackgroundSubtle" -> styleSpec.systemVerificationBackgroundSubtle()
                "systemVerificationContentOnSubtle" -> styleSpec.systemVerificationContentOnSubtle()
                "systemVerificationLinkOnSubtle" -> styleSpec.systemVerificationLinkOnSubtle()
                "systemVerificationBackgroundDefault" -> styleSpec.systemVerificationBackgroundDefault()
                "systemImportantContentOnDefault" -> styleSpec.systemImportantContentOnDefault()
                "systemImportantBackgroundSubtle" -> styleSpec.systemImportantBackgroundSubtle()
                "systemImportantBorderDefault" -> styleSpec.systemImportantBorderDefault()
                "systemImportantContentAccent" -> styleSpec.systemImportantContentAccent()
                "systemImportantLinkOnDefault" -> styleSpec.systemImportantLinkOnDefault()
                "systemImportantLinkOnSubtle" -> styleSpec.systemImportantLinkOnSubtle()
                "systemImportantBackgroundDefault" -> styleSpec.systemImportantBackgroundDefault()
                "systemImportantContentOnSubtle" -> styleSpec.systemImportantContentOnSubtle()
                "systemNeutralContentOnDefault" -> styleSpec.systemNeutralContentOnDefault()
                "systemNeutralBackgroundSubtle" -> styleSpec.systemNeutralBackgroundSubtle()
                "systemNeutralContentAccent" -> styleSpec.systemNeutralContentAccent()
                "systemNeutralBorderDefault" -> styleSpec.systemNeutralBorderDefault()
                "systemNeutralContentOnSubtle" -> styleSpec.systemNeutralContentOnSubtle()
                "systemNeutralLinkOnSubtle" -> styleSpec.systemNeutralLinkOnSubtle()
                "systemNeutralLinkOnDefault" -> styleSpec.systemNeutralLinkOnDefault()
                "systemNeutralBackgroundDefault" -> styleSpec.systemNeutralBackgroundDefault()
                "systemInfoContentOnSubtle" -> styleSpec.systemInfoContentOnSubtle()
                "systemInfoBorderDefault" -> styleSpec.systemInfoBorderDefault()
                "systemInfoBackgroundSubtle" -> styleSpec.systemInfoBackgroundSubtle()
                "systemInfoContentAccent" -> styleSpec.systemInfoContentAccent()
                "systemInfoContentOnDefault" -> styleSpec.systemInfoContentOnDefault()
                "systemInfoLinkOnSubtle" -> styleSpec.systemInfoLinkOnSubtle()
                "systemInfoLinkOnDefault" -> styleSpec.systemInfoLinkOnDefault()
                "componentButtonDestructiveBackgroundBase" -> styleSpec.componentButtonDestructiveBackgroundBase()
                "componentButtonDestructiveBackgroundDisabled" -> styleSpec.componentButtonDestructiveBackgroundDisabled()
                "componentButtonDestructiveBackgroundHover" -> styleSpec.componentButtonDestructiveBackgroundHover()
                "componentButtonDestructiveBackgroundActive" -> styleSpec.componentButtonDestructiveBackgroundActive()
                "componentButtonDestructiveContentDisabled" -> styleSpec.componentButtonDestructiveContentDisabled()
                "componentButtonDestructiveContentActive" -> styleSpec.componentButtonDestructiveContentActive()
                "componentButtonDestructiveContentHover" -> styleSpec.componentButtonDestructiveContentHover()
                "componentButtonDestructiveBorderDisabled" -> styleSpec.componentButtonDestructiveBorderDisabled()
                "componentButtonDestructiveBorderHover" -> styleSpec.componentButtonDestructiveBorderHover()
                "componentButtonDestructiveBorderBase" -> styleSpec.componentButtonDestructiveBorderBase()
                "componentButtonDestructiveBorderActive" -> styleSpec.componentButtonDestructiveBorderActive()
                "linkDestructiveBase" -> styleSpec.linkDestructiveBase()
                "linkDestructiveHover" -> styleSpec.linkDestructiveHover()
                "linkInverseDestructiveBase" -> styleSpec.linkInverseDestructiveBase()
                "linkInverseDestructiveHover" -> styleSpec.linkInverseDestructiveHover()
                "linkInverseDefaultBase" -> styleSpec.linkInverseDefaultBase()
                "linkInverseDefaultHover" -> styleSpec.linkInverseDefaultHover()
                "componentSelectionControlForegroundUnselected" -> styleSpec.componentSelectionControlForegroundUnselected()
                "componentSelectionControlBorderSelectedActive" -> styleSpec.componentSelectionControlBorderSelectedActive()
                "componentDataInputLabelBase" -> styleSpec.componentDataInputLabelBase()
                "componentDataInputIconActive" -> styleSpec.componentDataInputIconActive()
                "componentDataInputLabelActive" -> styleSpec.componentDataInputLabelActive()
                "componentDataInputIconBase" -> styleSpec.componentDataInputIconBase()
                "componentSelectionControlBorderHover" -> styleSpec.componentSelectionControlBorderHover()
                "componentSelectionControlForegroundSuccess" -> styleSpec.componentSelectionControlForegroundSuccess()
                "componentSelectionControlBorderSuccess" -> styleSpec.componentSelectionControlBorderSuccess()
                "componentSelectionControlForegroundSelectedHover" -> styleSpec.componentSelectionControlForegroundSelectedHover()
                "componentSelectionControlForegroundError" -> styleSpec.componentSelectionControlForegroundError()
                "componentSelectionControlBorderError" -> styleSpec.componentSelectionControlBorderError()
                "componentSelectionControlForegroundHover" -> styleSpec.componentSelectionControlForegroundHover()
                "componentSelectionControlForegroundSelectedActive" -> styleSpec.componentSelectionControlForegroundSelectedActive()
                "componentSelectionControlForegroundActive" -> styleSpec.componentSelectionControlForegroundActive()
                "componentSelectionControlBorderDisabled" -> styleSpec.componentSelectionControlBorderDisabled()
                "componentSelectionControlBorderSelected" -> styleSpec.componentSelectionControlBorderSelected()
                "componentSelectionControlBorderSelectedHover" -> styleSpec.componentSelectionControlBorderSelectedHover()
                "componentSelectionControlForegroundSelected" -> styleSpec.componentSelectionControlForegroundSelected()
                "componentSelectionControlBorderBase" -> styleSpec.componentSelectionControlBorderBase()
                "componentSelectionControlBackgroundSelectedHover" -> styleSpec.componentSelectionControlBackgroundSelectedHover()
                "componentSelectionControlBackgroundSelected" -> styleSpec.componentSelectionControlBackgroundSelected()
                "componentSelectionControlForegroundDisabled" -> styleSpec.componentSelectionControlForegroundDisabled()
                "componentSelectionControlBackgroundSuccess" -> styleSpec.componentSelectionControlBackgroundSuccess()
                "componentSelectionControlBackgroundActive" -> styleSpec.componentSelectionControlBackgroundActive()
                "componentSelectionControlBorderActive" -> styleSpec.componentSelectionControlBorderActive()
                "componentSelectionControlBackgroundDisabled" -> styleSpec.componentSelectionControlBackgroundDisabled()
                "componentSelectionControlBackgroundError" -> styleSpec.componentSelectionControlBackgroundError()
                "componentSelectionControlBackgroundSelectedActive" -> styleSpec.componentSelectionControlBackgroundSelectedActive()
                "componentSelectionControlBackgroundUnselected" -> styleSpec.componentSelectionControlBackgroundUnselected()
                "componentSelectionControlBackgroundBase" -> styleSpec.componentSelectionControlBackgroundBase()
                "componentSelectionControlBackgroundHover" -> styleSpec.componentSelectionControlBackgroundHover()
                "componentSelectionControlForegroundBase" -> styleSpec.componentSelectionControlForegroundBase()
                "componentSelectionControlBorderUnselected" -> styleSpec.componentSelectionControlBorderUnselected()
                "componentTabPrimaryIconHover" -> styleSpec.componentTabPrimaryIconHover()
                "componentTabInverseDescriptionBase" -> styleSpec.componentTabInverseDescriptionBase()
                "componentTabPrimaryLabelBase" -> styleSpec.componentTabPrimaryLabelBase()
                "componentTabInverseIconBase" -> styleSpec.componentTabInverseIconBase()
                "componentTabPrimaryBackgroundBase" -> styleSpec.componentTabPrimaryBackgroundBase()
                "componentTabInverseBackgroundHover" -> styleSpec.componentTabInverseBackgroundHover()
                "componentTabPrimaryLabelActive" -> styleSpec.componentTabPrimaryLabelActive()
                "componentTabPrimaryIndicatorActive" -> styleSpec.componentTabPrimaryIndicatorActive()
                "componentTabInverseIndicatorBase" -> styleSpec.componentTabInverseIndicatorBase()
                "componentTabPrimaryIconActive" -> styleSpec.componentTabPrimaryIconActive()
                "componentTabPrimaryIconBase" -> styleSpec.componentTabPrimaryIconBase()
                "componentTabInverseBackgroundBase" -> styleSpec.componentTabInverseBackgroundBase()
                "componentTabInverseIconHover" -> styleSpec.componentTabInverseIconHover()
                "componentTabPrimaryBackgroundHover" -> styleSpec.componentTabPrimaryBackgroundHover()
                "componentTabPrimaryDescriptionBase" -> styleSpec.componentTabPrimaryDescriptionBase()
                "componentTabInverseLabelBase" -> styleSpec.componentTabInverseLabelBase()
                "componentTabInverseDescriptionHover" -> styleSpec.componentTabInverseDescriptionHover()
                "componentTabPrimaryDescriptionActive" -> styleSpec.componentTabPrimaryDescriptionActive()
                "componentTabInverseIndicatorHover" -> styleSpec.componentTabInverseIndicatorHover()
                "componentTabPrimaryDescriptionHover" -> styleSpec.componentTabPrimaryDescriptionHover()
                "componentTabPrimaryIndicatorBase" -> styleSpec.componentTabPrimaryIndicatorBase()
                "componentTabInverseLabelHover" -> styleSpec.componentTabInverseLabelHover()
                "componentTabPrimaryBackgroundActive" -> styleSpec.componentTabPrimaryBackgroundActive()
                "componentTabPrimaryLabelHover" -> styleSpec.componentTabPrimaryLabelHover()
                "componentTabInverseIndicatorActive" -> styleSpec.componentTabInverseIndicatorActive()
                "componentTabInverseBackgroundActive" -> styleSpec.componentTabInverseBackgroundActive()
                "componentTabInverseLabelActive" -> styleSpec.componentTabInverseLabelActive()
                "componentTabInverseDescriptionActive" -> styleSpec.componentTabInverseDescriptionActive()
                "componentTabPrimaryIndicatorHover" -> styleSpec.componentTabPrimaryIndicatorHover()
                "componentTabInverseIconActive" -> styleSpec.componentTabInverseIconActive()
                "componentPillPrimaryContentBase" -> styleSpec.componentPillPrimaryContentBase()
                "componentPillInverseContentActive" -> styleSpec.componentPillInverseContentActive()
                "componentPillPrimaryContentDisabled" -> styleSpec.componentPillPrimaryContentDisabled()
                "componentPillPrimaryBackgroundSelected" -> styleSpec.componentPillPrimaryBackgroundSelected()
                "componentPillPrimaryBackgroundDisabled" -> styleSpec.componentPillPrimaryBackgroundDisabled()
                "componentPillInverseBackgroundSelected" -> styleSpec.componentPillInverseBackgroundSelected()
                "componentPillInverseContentHover" -> styleSpec.componentPillInverseContentHover()
                "componentPillPrimaryContentHover" -> styleSpec.componentPillPrimaryContentHover()
                "componentPillPrimaryContentActive" -> styleSpec.componentPillPrimaryContentActive()
                "componentPillInverseBackgroundDisabled" -> styleSpec.componentPillInverseBackgroundDisabled()
                "componentPillPrimaryContentSelected" -> styleSpec.componentPillPrimaryContentSelected()
                "componentPillInverseBackgroundActive" -> styleSpec.componentPillInverseBackgroundActive()
                "componentPillInverseContentDisabled" -> styleSpec.componentPillInverseContentDisabled()
                "componentPillInverseBackgroundHover" -> styleSpec.componentPillInverseBackgroundHover()
                "componentPillInverseContentBase" -> styleSpec.componentPillInverseContentBase()
                "componentPillPrimaryBackgroundBase" -> styleSpec.componentPillPrimaryBackgroundBase()
                "componentPillPrimaryBackgroundHover" -> styleSpec.componentPillPrimaryBackgroundHover()
                "componentPillInverseContentSelected" -> styleSpec.componentPillInverseContentSelected()
                "componentPillPrimaryBackgroundActive" -> styleSpec.componentPillPrimaryBackgroundActive()
                "componentPillInverseBackgroundBase" -> styleSpec.componentPillInverseBackgroundBase()
                "componentButtonTertiaryBackgroundActive" -> styleSpec.componentButtonTertiaryBackgroundActive()
                "componentButtonButtonLinkContentActive" -> styleSpec.componentButtonButtonLinkContentActive()
                "componentButtonSecondaryContentDisabled" -> styleSpec.componentButtonSecondaryContentDisabled()
                "componentButtonSecondaryBackgroundActive" -> styleSpec.componentButtonSecondaryBackgroundActive()
                "componentButtonTertiaryBackgroundDisabled" -> styleSpec.componentButtonTertiaryBackgroundDisabled()
                "componentButtonTertiaryBackgroundHover" -> styleSpec.componentButtonTertiaryBackgroundHover()
                "componentButtonTertiaryBorderDisabled" -> styleSpec.componentButtonTertiaryBorderDisabled()
                "componentButtonTertiaryBorderBase" -> styleSpec.componentButtonTertiaryBorderBase()
                "componentButtonPrimaryContentActive" -> styleSpec.componentButtonPrimaryContentActive()
                "componentButtonSecondaryBorderDisabled" -> styleSpec.componentButtonSecondaryBorderDisabled()
                "componentButtonSecondaryBackgroundDisabled" -> styleSpec.componentButtonSecondaryBackgroundDisabled()
                "componentButtonPrimaryContentDisabled" -> styleSpec.componentButtonPrimaryContentDisabled()
                "componentButtonButtonLinkBorderDisabled" -> styleSpec.componentButtonButtonLinkBorderDisabled()
                "componentButtonTransparentContentHover" -> styleSpec.componentButtonTransparentContentHover()
                "componentButtonTertiaryContentHover" -> styleSpec.componentButtonTertiaryContentHover()
                "componentButtonTransparentBackgroundActive" -> styleSpec.componentButtonTransparentBackgroundActive()
                "componentButtonSecondaryContentHover" -> styleSpec.componentButtonSecondaryContentHover()
                "componentButtonButtonLinkBackgroundDisabled" -> styleSpec.componentButtonButtonLinkBackgroundDisabled()
                "componentButtonTransparentBackgroundBase" -> styleSpec.componentButtonTransparentBackgroundBase()
                "componentButtonTertiaryContentDisabled" -> styleSpec.componentButtonTertiaryContentDisabled()
                "componentButtonButtonLinkBackgroundActive" -> styleSpec.componentButtonButtonLinkBackgroundActive()
                "componentButtonSecondaryBorderBase" -> styleSpec.componentButtonSecondaryBorderBase()
                "componentButtonButtonLinkContentBase" -> styleSpec.componentButtonButtonLinkContentBase()
                "componentButtonButtonLinkBackgroundHover" -> styleSpec.componentButtonButtonLinkBackgroundHover()
                "componentButtonPrimaryBackgroundActive" -> styleSpec.componentButtonPrimaryBackgroundActive()
                "componentButtonTransparentBackgroundHover" -> styleSpec.componentButtonTransparentBackgroundHover()
                "componentButtonButtonLinkContentDisabled" -> styleSpec.componentButtonButtonLinkContentDisabled()
                "componentButtonTertiaryContentActive" -> styleSpec.componentButtonTertiaryContentActive()
                "componentButtonTertiaryContentBase" -> styleSpec.componentButtonTertiaryContentBase()
                "componentButtonButtonLinkBorderHover" -> styleSpec.componentButtonButtonLinkBorderHover()
                "componentButtonPrimaryBackgroundHover" -> styleSpec.componentButtonPrimaryBackgroundHover()
                "componentButtonSecondaryBorderHover" -> styleSpec.componentButtonSecondaryBorderHover()
                "componentButtonSecondaryBackgroundHover" -> styleSpec.componentButtonSecondaryBackgroundHover()
                "componentButtonPrimaryBackgroundDisabled" -> styleSpec.componentButtonPrimaryBackgroundDisabled()
                "componentButtonButtonLinkContentHover" -> styleSpec.componentButtonButtonLinkContentHover()
                "componentButtonTransparentContentDisabled" -> styleSpec.componentButtonTransparentContentDisabled()
                "componentButtonTransparentContentActive" -> styleSpec.componentButtonTransparentContentActive()
                "componentButtonPrimaryBackgroundBase" -> styleSpec.componentButtonPrimaryBackgroundBase()
                "componentButtonTertiaryBorderActive" -> styleSpec.componentButtonTertiaryBorderActive()
                "componentButtonButtonLinkBorderActive" -> styleSpec.componentButtonButtonLinkBorderActive()
                "componentButtonSecondaryContentActive" -> styleSpec.componentButtonSecondaryContentActive()
                "componentButtonTransparentBorderBase" -> styleSpec.componentButtonTransparentBorderBase()
                "componentButtonTransparentBorderActive" -> styleSpec.componentButtonTransparentBorderActive()
                "componentButtonTertiaryBackgroundBase" -> styleSpec.componentButtonTertiaryBackgroundBase()
                "componentButtonTransparentContentBase" -> styleSpec.componentButtonTransparentContentBase()
                "componentButtonTertiaryBorderHover" -> styleSpec.componentButtonTertiaryBorderHover()
                "componentButtonTransparentBorderHover" -> styleSpec.componentButtonTransparentBorderHover()
                "componentButtonPrimaryBorderHover" -> styleSpec.componentButtonPrimaryBorderHover()
                "componentButtonTransparentBorderDisabled" -> styleSpec.componentButtonTransparentBorderDisabled()
                "componentButtonPrimaryBorderBase" -> styleSpec.componentButtonPrimaryBorderBase()
                "componentButtonButtonLinkBorderBase" -> styleSpec.componentButtonButtonLinkBorderBase()
                "componentButtonSecondaryBackgroundBase" -> styleSpec.componentButtonSecondaryBackgroundBase()
                "componentButtonSecondaryBorderActive" -> styleSpec.componentButtonSecondaryBorderActive()
                "componentButtonPrimaryBorderActive" -> styleSpec.componentButtonPrimaryBorderActive()
                "componentButtonPrimaryContentHover" -> styleSpec.componentButtonPrimaryContentHover()
                "componentButtonPrimaryBorderDisabled" -> styleSpec.componentButtonPrimaryBorderDisabled()
                "componentButtonTransparentBackgroundDisabled" -> styleSpec.componentButtonTransparentBackgroundDisabled()
                "componentButtonButtonLinkBackgroundBase" -> styleSpec.componentButtonButtonLinkBackgroundBase()
                "componentDataInputIconError" -> styleSpec.componentDataInputIconError()
                "componentDataInputBorderError" -> styleSpec.componentDataInputBorderError()
                "componentDataInputLabelError" -> styleSpec.componentDataInputLabelError()
                "componentDataInputContentSubtle" -> styleSpec.componentDataInputContentSubtle()
                "componentDataInputBackgroundError" -> styleSpec.componentDataInputBackgroundError()
                "componentDataInputContentError" -> styleSpec.componentDataInputContentError()
                "componentDataInputPasswordMeterGood" -> styleSpec.componentDataInputPasswordMeterGood()
                "componentDataInputBackgroundBase" -> styleSpec.componentDataInputBackgroundBase()
                "componentDataInputPasswordMeterFair" -> styleSpec.componentDataInputPasswordMeterFair()
                "componentDataInputContentHover" -> styleSpec.componentDataInputContentHover()
                "componentDataInputContentDisabled" -> styleSpec.componentDataInputContentDisabled()
                "componentDataInputPasswordMeterGreat" -> styleSpec.componentDataInputPasswordMeterGreat()
                "componentDataInputBorderBase" -> styleSpec.componentDataInputBorderBase()
                "componentDataInputPasswordMeterWeak" -> styleSpec.componentDataInputPasswordMeterWeak()
                "componentDataInputPasswordMeterEmpty" -> styleSpec.componentDataInputPasswordMeterEmpty()
                "componentDataInputBackgroundHover" -> styleSpec.componentDataInputBackgroundHover()
                "componentDataInputLabelDisabled" -> styleSpec.componentDataInputLabelDisabled()
                "componentDataInputBorderActive" -> styleSpec.componentDataInputBorderActive()
                "componentDataInputBorderDisabled" -> styleSpec.componentDataInputBorderDisabled()
                "componentDataInputBackgroundDisabled" -> styleSpec.componentDataInputBackgroundDisabled()
                "componentDataInputBackgroundLayer" -> styleSpec.componentDataInputBackgroundLayer()
                "componentDataInputIconDisabled" -> styleSpec.componentDataInputIconDisabled()
                else -> null
            }
            // Keys that are not brand colors fall back to the raw palette
            color?.let { toHexString(it) } ?: resolvePaletteColor(key)
        }.getOrNull()
    }

    /**
     * Looks up a brand-independent palette color by exact key and converts it to hex, or returns
     * null when no branch matches. It is reached only from resolveColor after the brand lookup
     * gave no color, so if a key ever appeared in both tables, the brand value would win.
     */
    private fun resolvePaletteColor(key: String): String? {
        // Each base hue here offers only the listed variants, so a name outside the list, such as
        // "greyD5" or "blueL6", returns null. This method has no runCatching of its own, so any
        // exception from a palette value propagates to the runCatching in resolveColor.
        val color: Color? = when (key) {
            "transparentBlack" -> ColorPalette.transparentBlack
            "transparentWhite" -> ColorPalette.transparentWhite
            "black" -> ColorPalette.black
            "blackTint005" -> ColorPalette.blackTint005
            "blackTint010" -> ColorPalette.blackTint010
            "blackTint020" -> ColorPalette.blackTint020
            "blackTint030" -> ColorPalette.blackTint030
            "blackTint040" -> ColorPalette.blackTint040
            "blackTint050" -> ColorPalette.blackTint050
            "blackTint060" -> ColorPalette.blackTint060
            "blackTint070" -> ColorPalette.blackTint070
            "blackTint080" -> ColorPalette.blackTint080
            "blackTint090" -> ColorPalette.blackTint090
            "grey" -> ColorPalette.grey
            "greyD1" -> ColorPalette.greyD1
            "greyD2" -> ColorPalette.greyD2
            "greyD3" -> ColorPalette.greyD3
            "greyD4" -> ColorPalette.greyD4
            "greyL1" -> ColorPalette.greyL1
            "greyL2" -> ColorPalette.greyL2
            "greyL3" -> ColorPalette.greyL3
            "greyL4" -> ColorPalette.greyL4
            "greyL5" -> ColorPalette.greyL5
            "blue" -> ColorPalette.blue
            "blueD1" -> ColorPalette.blueD1
            "blueD2" -> ColorPalette.blueD2
            "blueD3" -> ColorPalette.blueD3
            "blueD4" -> ColorPalette.blueD4
            "blueL1" -> ColorPalette.blueL1
            "blueL2" -> ColorPalette.blueL2
            "blueL3" -> ColorPalette.blueL3
            "blueL4" -> ColorPalette.blueL4
            "blueL5" -> ColorPalette.blueL5
            "green" -> ColorPalette.green
            "greenD1" -> ColorPalette.greenD1
            "greenD2" -> ColorPalette.greenD2
            "greenD3" -> ColorPalette.greenD3
            "greenD4" -> ColorPalette.greenD4
            "greenL1" -> ColorPalette.greenL1
            "greenL2" -> ColorPalette.greenL2
            "greenL3" -> ColorPalette.greenL3
            "greenL4" -> ColorPalette.greenL4
            "greenL5" -> ColorPalette.greenL5
            "navy" -> ColorPalette.navy
            "navyD1" -> ColorPalette.navyD1
            "navyD2" -> ColorPalette.navyD2
            "navyD3" -> ColorPalette.navyD3
            "navyD4" -> ColorPalette.navyD4
            "navyL1" -> ColorPalette.navyL1
            "navyL2" -> ColorPalette.navyL2
            "navyL3" -> ColorPalette.navyL3
            "navyL4" -> ColorPalette.navyL4
            "navyL5" -> ColorPalette.navyL5
            "orange" -> ColorPalette.orange
            "orangeD1" -> ColorPalette.orangeD1
            "orangeD2" -> ColorPalette.orangeD2
            "orangeD3" -> ColorPalette.orangeD3
            "orangeD4" -> ColorPalette.orangeD4
            "orangeL1" -> ColorPalette.orangeL1
            "orangeL2" -> ColorPalette.orangeL2
            "orangeL3" -> ColorPalette.orangeL3
            "orangeL4" -> ColorPalette.orangeL4
            "orangeL5" -> ColorPalette.orangeL5
            "purple" -> ColorPalette.purple
            "purpleD1" -> ColorPalette.purpleD1
            "purpleD2" -> ColorPalette.purpleD2
            "purpleD3" -> ColorPalette.purpleD3
            "purpleD4" -> ColorPalette.purpleD4
            "purpleL1" -> ColorPalette.purpleL1
            "purpleL2" -> ColorPalette.purpleL2
            "purpleL3" -> ColorPalette.purpleL3
            "purpleL4" -> ColorPalette.purpleL4
            "purpleL5" -> ColorPalette.purpleL5
            "red" -> ColorPalette.red
            "redD1" -> ColorPalette.redD1
            "redD2" -> ColorPalette.redD2
            "redD3" -> ColorPalette.redD3
            "redD4" -> ColorPalette.redD4
            "redL1" -> ColorPalette.redL1
            "redL2" -> ColorPalette.redL2
            "redL3" -> ColorPalette.redL3
            "redL4" -> ColorPalette.redL4
            "redL5" -> ColorPalette.redL5
            "teal" -> ColorPalette.teal
            "tealD1" -> ColorPalette.tealD1
            "tealD2" -> ColorPalette.tealD2
            "tealD3" -> ColorPalette.tealD3
            "tealD4" -> ColorPalette.tealD4
            "tealL1" -> ColorPalette.tealL1
            "tealL2" -> ColorPalette.tealL2
            "tealL3" -> ColorPalette.tealL3
            "tealL4" -> ColorPalette.tealL4
            "tealL5" -> ColorPalette.tealL5
            "white" -> ColorPalette.white
            "whiteTint090" -> ColorPalette.whiteTint090
            "whiteTint080" -> ColorPalette.whiteTint080
            "whiteTint070" -> ColorPalette.whiteTint070
            "whiteTint060" -> ColorPalette.whiteTint060
            "whiteTint050" -> ColorPalette.whiteTint050
            "whiteTint040" -> ColorPalette.whiteTint040
            "whiteTint030" -> ColorPalette.whiteTint030
            "whiteTint020" -> ColorPalette.whiteTint020
            "whiteTint010" -> ColorPalette.whiteTint010
            "whiteTint005" -> ColorPalette.whiteTint005
            "yellow" -> ColorPalette.yellow
            "yellowD1" -> ColorPalette.yellowD1
            "yellowD2" -> ColorPalette.yellowD2
            "yellowD3" -> ColorPalette.yellowD3
            "yellowD4" -> ColorPalette.yellowD4
            "yellowL1" -> ColorPalette.yellowL1
            "yellowL2" -> ColorPalette.yellowL2
            "yellowL3" -> ColorPalette.yellowL3
            "yellowL4" -> ColorPalette.yellowL4
            "yellowL5" -> ColorPalette.yellowL5
            else -> null
        }
        // The let runs only for a matched color, so an unknown key returns null rather than a
        // default color. Both color sources go through the same toHexString formatting and produce
        // strings of the same shape.
        return color?.let { toHexString(it) }
    }

    /**
     * Returns only the resource entry name of the font used by a typography token. Size, line
     * height and every other TextStyle property of the token are discarded. The result is null
     * when the key is unknown, when the token has no TextStyle, or when no resource font name can
     * be found. In the last case a log entry is also written.
     */
    private fun resolveTypography(context: Context, key: String, brand: Brand): String? {
        // As in resolveColor, an exception thrown by the token accessors, by style(), or by the
        // font lookup becomes null here instead of propagating to resolveToken.
        return runCatching {
            // The typography wrapper is built from brand.getShapes() on every call. The key set
            // below is fixed in code, so a key missing from this when returns null whatever that
            // object contains.
            val typography = BrandTypographyTokens(brand.getShapes())
            // Keys map one-to-one onto the BrandTypographyTokens accessor of the same name and are
            // matched exactly. Unlike colors, there is no fallback table. An unmatched key leaves
            // style null, the let below is skipped, and null is returned without any logging.
            val style: FDTextStyle? = when (key) {
                "headingXxLarge" -> typography.headingXxLarge()
                "headingXLarge" -> typography.headingXLarge()
                "headingLarge" -> typography.headingLarge()
                "headingMedium" -> typography.headingMedium()
                "headingSmall" -> typography.headingSmall()
                "headingXSmall" -> typography.headingXSmall()
                "bodyLargeRegular" -> typography.bodyLargeRegular()
                "bodyLargeStrong" -> typography.bodyLargeStrong()
                "bodyLargeRegularStrikethrough" -> typography.bodyLargeRegularStrikethrough()
                "bodyLargeStrongStrikethrough" -> typography.bodyLargeStrongStrikethrough()
                "bodyMediumRegular" -> typography.bodyMediumRegular()
                "bodyMediumStrong" -> typography.bodyMediumStrong()
                "bodyMediumRegularStrikethrough" -> typography.bodyMediumRegularStrikethrough()
                "bodyMediumStrongStrikethrough" -> typography.bodyMediumStrongStrikethrough()
                "bodySmallRegular" -> typography.bodySmallRegular()
                "bodySmallStrong" -> typography.bodySmallStrong()
                "bodySmallRegularStrikethrough" -> typography.bodySmallRegularStrikethrough()
                "bodySmallStrongStrikethrough" -> typography.bodySmallStrongStrikethrough()
                "bodyXSmallRegular" -> typography.bodyXSmallRegular()
                "bodyXSmallStrong" -> typography.bodyXSmallStrong()
                "bodyXSmallRegularStrikethrough" -> typography.bodyXSmallRegularStrikethrough()
                "bodyXSmallStrongStrikethrough" -> typography.bodyXSmallStrongStrikethrough()
                "bodyXLargeRegular" -> typography.bodyXLargeRegular()
                "bodyXLargeStrong" -> typography.bodyXLargeStrong()
                "bodyXLargeRegularStrikethrough" -> typography.bodyXLargeRegularStrikethrough()
                "bodyXLargeStrongStrikethrough" -> typography.bodyXLargeStrongStrikethrough()
                "buttonXSmallRegular" -> typography.buttonXSmallRegular()
                "buttonXSmallStrong" -> typography.buttonXSmallStrong()
                "buttonSmallRegular" -> typography.buttonSmallRegular()
                "buttonSmallStrong" -> typography.buttonSmallStrong()
                "buttonMediumRegular" -> typography.buttonMediumRegular()
                "buttonMediumStrong" -> typography.buttonMediumStrong()
                "buttonLargeRegular" -> typography.buttonLargeRegular()
                "buttonLargeStrong" -> typography.buttonLargeStrong()
                "jumboXxLarge" -> typography.jumboXxLarge()
                "jumboXLarge" -> typography.jumboXLarge()
                "jumboLarge" -> typography.jumboLarge()
                "jumboMedium" -> typography.jumboMedium()
                "jumboSmall" -> typography.jumboSmall()
                "labelXLarge" -> typography.labelXLarge()
                "labelLarge" -> typography.labelLarge()
                "labelMedium" -> typography.labelMedium()
                "labelSmall" -> typography.labelSmall()
                "labelXSmall" -> typography.labelXSmall()
                "metadataSmall" -> typography.metadataSmall()
                "metadataMedium" -> typography.metadataMedium()
                else -> null
            }
            // Inside this block, return@runCatching exits the whole lambda with null when style()
            // gives no TextStyle, skipping both the font lookup and the log. Only a style that is
            // found but yields no usable font name reaches the logging branch.
            style?.let { fdStyle ->
                val typographyToken = fdStyle.style() ?: return@runCatching null
                // Resolve the font family name
                val fontKey = resolveFontFamily(context, typographyToken)
                // isNullOrBlank treats both a failed lookup (null) and an empty or whitespace-only
                // entry name as a miss, so either one is logged. The check does not change the
                // result: a blank name is still returned below.
                if (fontKey.isNullOrBlank()) {
                    // The log call is a side effect only and runs on every lookup that misses, so
                    // repeated requests for the same token log each time. An exception it throws
                    // is caught by the surrounding runCatching and makes this lookup return null.
                    AccountUmObservability.instance
                        .logWithDefaults(AccountLogMessages.INSTANCE.keyTimerLog)
                }
                // The value of the let, and so of the method, is the font name exactly as
                // resolveFontFamily returned it, which may still be null or blank here.
                fontKey
            }
        }.getOrNull()
    }

    /**
     * Picks the resource font matching the style's weight (or the first font of the family)
     * and returns its resource entry name without the file extension.
     */
    private fun resolveFontFamily(context: Context, typography: TextStyle): String? {
        // Only FontListFontFamily carries an explicit list of fonts to choose from. Any other
        // family type, or a style with no fontFamily at all, makes the safe cast yield null, and
        // the method returns null.
        val fontFamily = typography.fontFamily as? FontListFontFamily ?: return null
        // The order of this list decides which entry wins the first-entry fallback below.
        val entries = fontFamily.fonts

        // An entry whose weight equals the style's fontWeight is preferred. Only weight is
        // compared, so in a family with upright and italic fonts of the same weight, whichever
        // comes first wins. For example, a style with weight 700 over fonts of weights 400 and 700
        // picks the second entry. A style with weight 500 over the same list falls back to the
        // weight 400 entry because it is first.
        val entry = entries.firstOrNull {
            // A font's weight is non-null, so when the style's fontWeight is null this comparison
            // never matches and the first entry is taken. An empty font list falls through both
            // firstOrNull calls and returns null.
            it.weight == typography.fontWeight
        } ?: entries.firstOrNull() ?: return null

        // Only resource-backed fonts have a resource id to name. If the chosen entry is another
        // Font type, null is returned without trying the remaining entries, even if a later one is
        // a ResourceFont.
        val fontResource = entry as? ResourceFont ?: return null

        // getResourceEntryName throws when the id is not found in this Context's resources.
        // runCatching maps that failure to null rather than letting it reach resolveTypography's
        // caller.
        return runCatching {
            // The entry name is the bare resource name, without package or type, looked up through
            // the passed Context. substringBeforeLast cuts at the last dot and returns the name
            // unchanged when there is no dot. For example, "title_bold" stays "title_bold" and
            // "title.bold.ttf" becomes "title.bold".
            val filename = context.resources.getResourceEntryName(fontResource.resId)
            // Strip file extension if present
            filename.substringBeforeLast('.')
        }.getOrNull()
    }

    /**
     * Convert a color to a hex string: #RRGGBB when fully opaque, otherwise #AARRGGBB.
     */
    private fun toHexString(color: Color): String {
        // Compose Color exposes each component as a float, normally 0 to 1, read in the color's
        // own color space with no conversion here. Multiplying by 255 and calling toInt truncates
        // rather than rounds. So 0.5 becomes 127 (0x7F), not 128, and 0.999 becomes 254. coerceIn
        // keeps the result within a byte if a component lies outside the expected range.
        val alpha = (color.alpha * 255).toInt().coerceIn(0, 255)
        // Red, green and blue use the same truncate-and-clamp rule as alpha, so 1.0 maps to 255
        // (0xFF) and 0.0 maps to 0. A component stored as a float just below an exact step
        // truncates to the lower value.
        val red = (color.red * 255).toInt().coerceIn(0, 255)
        val green = (color.green * 255).toInt().coerceIn(0, 255)
        val blue = (color.blue * 255).toInt().coerceIn(0, 255)
        // Any alpha below 255 selects the eight-digit form, so consumers must accept both lengths.
        // Opaque red gives "#FF0000", while white at alpha 0.5 gives "#7FFFFFFF". Because of
        // truncation, an alpha of 0.999 also drops to 254 and produces the eight-digit form.
        return if (alpha < 255) {
            // Alpha comes first (#AARRGGBB, the order Android's Color.parseColor reads), not last
            // as in CSS #RRGGBBAA. %02X pads each byte to two uppercase hex digits, so fully
            // transparent black gives "#00000000".
            String.format("#%02X%02X%02X%02X", alpha, red, green, blue)
        } else {
            // Fully opaque colors omit the alpha byte, so black gives "#000000". A consumer that
            // needs an explicit alpha must treat a seven-character result as alpha FF.
            String.format("#%02X%02X%02X", red, green, blue)
        }
    }
}
