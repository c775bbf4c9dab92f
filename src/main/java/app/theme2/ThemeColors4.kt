/*
 * Builds two StyleSpec colour schemes and hands them out through lightColors and darkColors. The
 * dark one starts from ColorSchemes.darkColorScheme() and, inside modify, assigns every role
 * listed: brand, text, surfaces, icons, status hues, per-component states and three gradient
 * brushes. The light one starts from ColorSchemes.lightColorScheme() and assigns only seven roles,
 * leaving the rest to the base scheme. Both are object vals, initialised in declaration order on
 * first access to ThemeColors4, and the two functions just return them. Each Color literal is
 * 0xAARRGGBB, with the top byte being alpha.
 */
package app.theme2

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import app.ui.colors.ColorSchemes
import app.ui.colors.StyleSpec

/**
 * 应用语义颜色方案（完整版与部分版）。
 * 完整版逐一设置各语义角色的色值；部分版只覆盖少数角色。
 */
object ThemeColors4 {
    /** The brand's schemes as [theme.Brand] reads them. */
    fun lightColors(): StyleSpec = partialScheme
    /**
     * Returns the stored fullScheme, so every call yields the same StyleSpec object; the light
     * side returns partialScheme instead, whose unset roles come from lightColorScheme().
     */
    fun darkColors(): StyleSpec = fullScheme


  /**
   * 完整语义配色。
   */
  val fullScheme: StyleSpec =
    ColorSchemes.darkColorScheme().modify {
      // 0xFF2B90FF recurs as textAccent, borderFocused, iconActive, linearProgressIndicator and
      // several pressed states, so recolouring primary does not update them; each literal must be
      // changed on its own.
      primary = Color(0xFF2B90FF)
      primaryLight = Color(0xFF99CAFF)
      primaryDark = Color(0xFF003D81)
      secondary = Color(0xFF75EBD2)
      secondaryLight = Color(0xFFD4FAF2)
      secondaryDark = Color(0xFF004435)
      gradientStart = Color(0xFF00E5B4)
      gradientEnd = Color(0xFF0070EB)
      // White at full alpha here, while textDisabled below is the same white at alpha 0x33, about
      // 51/255 or 20%; that 0x33FFFFFF value is reused for every disabled content role in this
      // scheme.
      textPrimary = Color(0xFFFFFFFF)
      textSecondary = Color(0xFFCED4DB)
      textTertiary = Color(0xFF969DA3)
      textDisabled = Color(0x33FFFFFF)
      textOnAccent = Color(0xFF011638)
      textAccent = Color(0xFF2B90FF)
      textHighlight = Color(0xFFD4FAF2)
      // Alpha 0x0D is 13/255, about 5%; overlay uses the same 0x0DFFFFFF, and textOverlayDark is
      // the background's RGB at that alpha.
      textOverlayLight = Color(0x0DFFFFFF)
      textOverlayDark = Color(0x0D0A0A0A)
      textLink = Color(0xFF64AEFF)
      textLinkPressed = Color(0xFF0070EB)
      // background and backgroundVariant are both 0xFF0A0A0A, and surface 0xFF1C1D1D is also
      // fadeEnd, inputBackground and linearProgressTrack.
      background = Color(0xFF0A0A0A)
      surface = Color(0xFF1C1D1D)
      surfaceElevated = Color(0xFF2B2D2E)
      overlay = Color(0x0DFFFFFF)
      divider = Color(0xFF3C3E40)
      border = Color(0xFF3C3E40)
      // Alpha 0 with the background's RGB 0x0A0A0A; this transparent value is used for every "no
      // border", "no shadow" and "no fill" role below, and as the start colour of both fades.
      surfaceTransparent = Color(0x000A0A0A)
      backgroundVariant = Color(0xFF0A0A0A)
      borderFocused = Color(0xFF2B90FF)
      fadeStart = Color(0x000A0A0A)
      fadeEnd = Color(0xFF1C1D1D)
      iconSecondary = Color(0xFF6A6F73)
      iconDisabled = Color(0xFF4D5153)
      iconAccent = Color(0xFF64AEFF)
      iconBackground = Color(0x1AFFFFFF)
      iconPrimary = Color(0xFFEAF0F6)
      iconActive = Color(0xFF2B90FF)
      // info matches textLink and iconAccent, and error matches linearProgressError, but
      // circularProgressError uses 0xFFEB4758, so the two progress styles do not share one error
      // colour.
      info = Color(0xFF64AEFF)
      infoDark = Color(0xFF0070EB)
      error = Color(0xFFEA6875)
      errorDark = Color(0xFFD22839)
      // Each status hue (blue, green, yellow, orange, red, gray, purple) has its fill equal to its
      // border and sets every on-colour to opaque white; only yellow, orange and gray also define
      // the Emphasis pair.
      blue = Color(0xFF004EA3)
      blueDark = Color(0xFF002650)
      blueBorder = Color(0xFF004EA3)
      onBlue = Color(0xFFFFFFFF)
      blueLight = Color(0xFF99CAFF)
      onBlueVariant = Color(0xFFFFFFFF)
      green = Color(0xFF005D23)
      greenDark = Color(0xFF002E11)
      greenBorder = Color(0xFF005D23)
      onGreen = Color(0xFFFFFFFF)
      greenLight = Color(0xFF7FD9A1)
      onGreenVariant = Color(0xFFFFFFFF)
      yellow = Color(0xFF756100)
      yellowDark = Color(0xFF4B3F00)
      yellowBorder = Color(0xFF756100)
      onYellow = Color(0xFFFFFFFF)
      onYellowVariant = Color(0xFFFFFFFF)
      yellowLight = Color(0xFFFFDC2E)
      onYellowEmphasis = Color(0xFFFFFFFF)
      onYellowEmphasisVariant = Color(0xFFFFFFFF)
      orange = Color(0xFFA44800)
      orangeDark = Color(0xFF692E00)
      orangeBorder = Color(0xFFA44800)
      onOrange = Color(0xFFFFFFFF)
      onOrangeVariant = Color(0xFFFFFFFF)
      orangeLight = Color(0xFFFFB77E)
      onOrangeEmphasis = Color(0xFFFFFFFF)
      onOrangeEmphasisVariant = Color(0xFFFFFFFF)
      red = Color(0xFFA40023)
      redDark = Color(0xFF40020D)
      redBorder = Color(0xFFA40023)
      onRed = Color(0xFFFFFFFF)
      redLight = Color(0xFFF198A1)
      onRedVariant = Color(0xFFFFFFFF)
      gray = Color(0xFF6A6F73)
      grayDark = Color(0xFF2B2D2E)
      grayBorder = Color(0xFF6A6F73)
      onGray = Color(0xFFFFFFFF)
      onGrayVariant = Color(0xFFFFFFFF)
      grayLight = Color(0xFFCED4DB)
      onGrayEmphasis = Color(0xFFFFFFFF)
      onGrayEmphasisVariant = Color(0xFFFFFFFF)
      purple = Color(0xFF61019B)
      purpleDark = Color(0xFF36005B)
      purpleBorder = Color(0xFF61019B)
      onPurple = Color(0xFFFFFFFF)
      purpleLight = Color(0xFFD4B6FE)
      onPurpleVariant = Color(0xFFFFFFFF)
      // The disabled background 0xFF3C3E40 is the same value as divider and border, and the
      // disabled button backgrounds for danger and primary reuse it too.
      secondaryButtonContentDisabled = Color(0x33FFFFFF)
      secondaryButtonBackgroundDisabled = Color(0xFF3C3E40)
      secondaryButtonBorderDisabled = Color(0x000A0A0A)
      tertiaryButtonContentDisabled = Color(0x33FFFFFF)
      tertiaryButtonBackgroundDisabled = Color(0xFF3C3E40)
      tertiaryButtonBorderDisabled = Color(0x000A0A0A)
      linkButtonContent = Color(0xFF64AEFF)
      linkButtonContentPressed = Color(0xFF2B90FF)
      linkButtonContentDisabled = Color(0x33FFFFFF)
      // Outline buttons and chips share border 0xFF005FC8 and a transparent resting fill; only the
      // outline button gets a pressed fill, 0xFF002650, the same as blueDark.
      outlineButtonBackground = Color(0x000A0A0A)
      outlineButtonBackgroundPressed = Color(0xFF002650)
      outlineButtonBorder = Color(0xFF005FC8)
      outlineButtonBackgroundDisabled = Color(0x000A0A0A)
      outlineButtonContent = Color(0xFF64AEFF)
      outlineButtonContentPressed = Color(0xFF2B90FF)
      outlineButtonBorderPressed = Color(0xFF005FC8)
      outlineButtonBorderDisabled = Color(0x1AFFFFFF)
      chipContentDisabled = Color(0x33FFFFFF)
      chipBackground = Color(0x000A0A0A)
      chipBorder = Color(0xFF005FC8)
      chipBackgroundPressed = Color(0x000A0A0A)
      chipBackgroundDisabled = Color(0x000A0A0A)
      chipBorderDisabled = Color(0x1AFFFFFF)
      dangerButtonContentDisabled = Color(0x33FFFFFF)
      // The danger fill and border equal red (0xFFA40023); pressed darkens both to 0xFF83001C, and
      // disabled falls back to the shared grey fill.
      dangerButtonBackground = Color(0xFFA40023)
      dangerButtonBackgroundPressed = Color(0xFF83001C)
      dangerButtonBackgroundDisabled = Color(0xFF3C3E40)
      dangerButtonBorder = Color(0xFFA40023)
      dangerButtonBorderPressed = Color(0xFF83001C)
      dangerButtonBorderDisabled = Color(0x000A0A0A)
      // The primary button uses 0xFF64AEFF, not primary's 0xFF2B90FF; its pressed fill 0xFF0070EB
      // is the same as gradientEnd and infoDark.
      primaryButtonBackground = Color(0xFF64AEFF)
      primaryButtonBackgroundPressed = Color(0xFF0070EB)
      primaryButtonBackgroundDisabled = Color(0xFF3C3E40)
      primaryButtonBorder = Color(0x000A0A0A)
      primaryButtonBorderPressed = Color(0xFF002650)
      primaryButtonBorderDisabled = Color(0x000A0A0A)
      primaryButtonShadow = Color(0x000A0A0A)
      primaryButtonShadowPressed = Color(0x000A0A0A)
      primaryButtonShadowDisabled = Color(0x000A0A0A)
      primaryButtonShadowFocused = Color(0x000A0A0A)
      dangerOutlineButtonContent = Color(0xFFF198A1)
      dangerOutlineButtonContentPressed = Color(0xFFF198A1)
      dangerOutlineButtonContentDisabled = Color(0x33FFFFFF)
      dangerOutlineButtonBackground = Color(0x000A0A0A)
      dangerOutlineButtonBackgroundPressed = Color(0xFF40020D)
      dangerOutlineButtonBorder = Color(0xFFA40023)
      dangerOutlineButtonBackgroundDisabled = Color(0x000A0A0A)
      dangerOutlineButtonShadow = Color(0x000A0A0A)
      dangerOutlineButtonShadowPressed = Color(0x000A0A0A)
      dangerOutlineButtonShadowDisabled = Color(0x000A0A0A)
      dangerOutlineButtonShadowFocused = Color(0x000A0A0A)
      // Success here is 0xFF31C268, while circularProgressSuccess is 0xFF1BB152; both progress
      // styles set their own status colours.
      linearProgressTrack = Color(0xFF1C1D1D)
      linearProgressTrackBuffered = Color(0xFF002650)
      linearProgressIndicator = Color(0xFF2B90FF)
      linearProgressIndicatorPressed = Color(0xFF64AEFF)
      linearProgressLabel = Color(0xFF99CAFF)
      linearProgressValue = Color(0xFF99CAFF)
      linearProgressIndicatorDisabled = Color(0xFF4D5153)
      linearProgressTrackDisabled = Color(0xFF3C3E40)
      linearProgressSuccess = Color(0xFF31C268)
      linearProgressError = Color(0xFFEA6875)
      circularProgressTrack = Color(0xFF6A6F73)
      circularProgressTrackBuffered = Color(0xFF64AEFF)
      circularProgressIndicator = Color(0xFF64AEFF)
      circularProgressIndicatorPressed = Color(0xFF64AEFF)
      circularProgressLabel = Color(0xFF99CAFF)
      circularProgressValue = Color(0xFF99CAFF)
      circularProgressIndicatorDisabled = Color(0xFF4D5153)
      circularProgressTrackDisabled = Color(0x1AFFFFFF)
      circularProgressSuccess = Color(0xFF1BB152)
      circularProgressError = Color(0xFFEB4758)
      // Accent-surface borders are transparent in every state, and all enabled on-accent content
      // uses textOnAccent's 0xFF011638.
      accentSurfaceBorder = Color(0x000A0A0A)
      accentSurfaceBorderPressed = Color(0x000A0A0A)
      accentSurfaceBorderDisabled = Color(0x000A0A0A)
      onAccentSurface = Color(0xFF011638)
      onAccentSurfacePressed = Color(0xFF011638)
      onAccentSurfaceSelected = Color(0xFF011638)
      accentSurfaceBorderSelected = Color(0x000A0A0A)
      onAccentSurfaceDisabled = Color(0x33FFFFFF)
      onAccentSurfaceIcon = Color(0xFF011638)
      onAccentSurfaceIconPressed = Color(0xFF011638)
      // The input indicator colours reuse the status fills: error is red, warning is orange, info
      // is blue (also inputBorderFocused) and success is green.
      inputBackground = Color(0xFF1C1D1D)
      inputBackgroundHovered = Color(0xFF2B2D2E)
      inputBackgroundFocused = Color(0xFF3C3E40)
      inputBackgroundError = Color(0xFF40020D)
      inputBackgroundDisabled = Color(0xFF3C3E40)
      inputBorder = Color(0xFF6A6F73)
      inputBorderFocused = Color(0xFF004EA3)
      inputBorderError = Color(0xFFA40023)
      inputBorderDisabled = Color(0x1AFFFFFF)
      inputText = Color(0xFFCED4DB)
      inputLabel = Color(0xFF969DA3)
      inputLabelFocused = Color(0xFF99CAFF)
      inputLabelError = Color(0xFFF198A1)
      inputLabelDisabled = Color(0x33FFFFFF)
      inputIcon = Color(0xFFFFFFFF)
      inputIconFocused = Color(0xFF99CAFF)
      inputIconError = Color(0xFFF198A1)
      inputIconDisabled = Color(0x33FFFFFF)
      inputIndicator = Color(0xFF6A6F73)
      inputIndicatorError = Color(0xFFA40023)
      inputIndicatorWarning = Color(0xFFA44800)
      inputIndicatorInfo = Color(0xFF004EA3)
      inputIndicatorSuccess = Color(0xFF005D23)
      inputHelperText = Color(0xFF969DA3)
      inputHelperTextFocused = Color(0xFF99CAFF)
      inputHelperTextError = Color(0xFFF198A1)
      inputHelperTextDisabled = Color(0x33FFFFFF)
      // Checked thumbs take the dark on-accent colour 0xFF011638 over a 0xFF64AEFF track;
      // unchecked thumbs stay white over a 10% white track (alpha 0x1A).
      switchThumb = Color(0xFFFFFFFF)
      switchThumbPressed = Color(0xFFFFFFFF)
      switchThumbChecked = Color(0xFF011638)
      switchThumbCheckedPressed = Color(0xFF011638)
      switchThumbDisabled = Color(0xFF0A0A0A)
      switchTrack = Color(0x1AFFFFFF)
      switchTrackPressed = Color(0x4DFFFFFF)
      switchTrackChecked = Color(0xFF64AEFF)
      switchTrackCheckedPressed = Color(0xFF2B90FF)
      switchTrackDisabled = Color(0xFF2B2D2E)
      // Every checkbox value matches its switch counterpart except checkboxBox, which is fully
      // transparent where switchTrack is 10% white.
      checkboxMark = Color(0xFFFFFFFF)
      checkboxMarkChecked = Color(0xFF011638)
      checkboxMarkCheckedPressed = Color(0xFF011638)
      checkboxMarkDisabled = Color(0xFF0A0A0A)
      checkboxBox = Color(0x000A0A0A)
      checkboxBoxPressed = Color(0x4DFFFFFF)
      checkboxBoxChecked = Color(0xFF64AEFF)
      checkboxBoxCheckedPressed = Color(0xFF2B90FF)
      checkboxBoxDisabled = Color(0xFF2B2D2E)
      // Selected tabs use 0xFF0070EB and focused tabs use 0xFF64AEFF for text, indicator and icon,
      // and all three disabled text states share 0xFF969DA3.
      tabText = Color(0xFFFFFFFF)
      tabTextSelected = Color(0xFF0070EB)
      tabTextFocused = Color(0xFF64AEFF)
      tabTextDisabled = Color(0xFF969DA3)
      tabTextDisabledSelected = Color(0xFF969DA3)
      tabTextDisabledFocused = Color(0xFF969DA3)
      // In every disabled state the indicator and background are transparent, so a disabled tab
      // shows only its grey text.
      tabIndicator = Color(0x000A0A0A)
      tabIndicatorSelected = Color(0xFF0070EB)
      tabIndicatorFocused = Color(0xFF64AEFF)
      tabIndicatorDisabled = Color(0x000A0A0A)
      tabIndicatorDisabledSelected = Color(0x000A0A0A)
      tabIndicatorDisabledFocused = Color(0x000A0A0A)
      tabIcon = Color(0xFFFFFFFF)
      tabIconSelected = Color(0xFF0070EB)
      tabIconFocused = Color(0xFF64AEFF)
      tabBackground = Color(0x000A0A0A)
      tabBackgroundSelected = Color(0xFFEAF0F6)
      tabBackgroundFocused = Color(0xFFEAF0F6)
      tabBackgroundDisabled = Color(0x000A0A0A)
      tabBackgroundDisabledSelected = Color(0x000A0A0A)
      tabBackgroundDisabledFocused = Color(0x000A0A0A)
      // Offset.Infinite as the end point makes Compose resolve it to the drawn size, so this runs
      // from top-left to bottom-right; its two stops repeat the gradientStart and gradientEnd
      // literals rather than reading them. The two fade brushes below end at infinity on one axis
      // only, giving a left-to-right and a top-to-bottom fade, and their stops equal fadeStart and
      // fadeEnd.
      brandGradient = Brush.linearGradient(
        listOf(Color(0xFF00E5B4), Color(0xFF0070EB)),
        Offset.Zero,
        Offset.Infinite,
      )
      // 水平方向：由透明渐变到 0xFF1C1D1D
      horizontalFade = Brush.linearGradient(
        listOf(Color(0x000A0A0A), Color(0xFF1C1D1D)),
        Offset.Zero,
        Offset(Float.POSITIVE_INFINITY, 0.0f),
      )
      // 垂直方向：由透明渐变到 0xFF1C1D1D
      verticalFade = Brush.linearGradient(
        listOf(Color(0x000A0A0A), Color(0xFF1C1D1D)),
        Offset.Zero,
        Offset(0.0f, Float.POSITIVE_INFINITY),
      )
    }

  /**
   * 部分语义配色，只覆盖少数角色。
   */
  val partialScheme: StyleSpec =
    ColorSchemes.lightColorScheme().modify {
      // The secondary trio and gradient pair match fullScheme's values exactly, so the brand
      // colours stay the same across both schemes.
      secondary = Color(0xFF75EBD2)
      secondaryLight = Color(0xFFD4FAF2)
      secondaryDark = Color(0xFF004435)
      gradientStart = Color(0xFF00E5B4)
      gradientEnd = Color(0xFF0070EB)
      // Unlike fullScheme, which uses 0xFFD4FAF2 (secondaryLight), the highlight here equals
      // secondary itself.
      textHighlight = Color(0xFF75EBD2)
      // Same diagonal brush as fullScheme's brandGradient; horizontalFade and verticalFade are not
      // set here and come from the base light scheme.
      brandGradient = Brush.linearGradient(
        listOf(Color(0xFF00E5B4), Color(0xFF0070EB)),
        Offset.Zero,
        Offset.Infinite,
      )
    }
}
