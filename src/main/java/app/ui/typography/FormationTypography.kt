/*
 * Gathers the whole set of named text styles into one immutable value, each entry an FDTextStyle
 * so a style and its case rule stay paired. Entries fall into jumbo, heading, body, button,
 * metadata and label families; each body size has regular, strong and both strikethrough variants,
 * while button sizes have only regular and strong.
 */
package app.ui.typography

/**
 * All 46 properties are required and have no defaults, so every style must be supplied when
 * building an instance; being a data class, copy can replace single entries and equality compares
 * all of them.
 */
data class FormationTypography(
    val jumboXxLarge: FDTextStyle,
    val jumboXLarge: FDTextStyle,
    val jumboLarge: FDTextStyle,
    val jumboMedium: FDTextStyle,
    val jumboSmall: FDTextStyle,

    val headingXxLarge: FDTextStyle,
    val headingXLarge: FDTextStyle,
    val headingLarge: FDTextStyle,
    val headingMedium: FDTextStyle,
    val headingSmall: FDTextStyle,
    val headingXSmall: FDTextStyle,

    val bodyXLargeRegular: FDTextStyle,
    val bodyXLargeStrong: FDTextStyle,
    val bodyXLargeRegularStrikethrough: FDTextStyle,
    val bodyXLargeStrongStrikethrough: FDTextStyle,

    val bodyLargeRegular: FDTextStyle,
    val bodyLargeStrong: FDTextStyle,
    val bodyLargeRegularStrikethrough: FDTextStyle,
    val bodyLargeStrongStrikethrough: FDTextStyle,

    val bodyMediumRegular: FDTextStyle,
    val bodyMediumStrong: FDTextStyle,
    val bodyMediumRegularStrikethrough: FDTextStyle,
    val bodyMediumStrongStrikethrough: FDTextStyle,

    val bodySmallRegular: FDTextStyle,
    val bodySmallStrong: FDTextStyle,
    val bodySmallRegularStrikethrough: FDTextStyle,
    val bodySmallStrongStrikethrough: FDTextStyle,

    val bodyXSmallRegular: FDTextStyle,
    val bodyXSmallStrong: FDTextStyle,
    val bodyXSmallRegularStrikethrough: FDTextStyle,
    val bodyXSmallStrongStrikethrough: FDTextStyle,

    val buttonLargeRegular: FDTextStyle,
    val buttonLargeStrong: FDTextStyle,
    val buttonMediumRegular: FDTextStyle,
    val buttonMediumStrong: FDTextStyle,
    val buttonSmallRegular: FDTextStyle,
    val buttonSmallStrong: FDTextStyle,
    val buttonXSmallRegular: FDTextStyle,
    val buttonXSmallStrong: FDTextStyle,

    val metadataMedium: FDTextStyle,
    val metadataSmall: FDTextStyle,

    val labelXLarge: FDTextStyle,
    val labelLarge: FDTextStyle,
    val labelMedium: FDTextStyle,
    val labelSmall: FDTextStyle,
    val labelXSmall: FDTextStyle
)
