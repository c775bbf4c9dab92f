/*
 * Describes how a button looks (surface, text and border colors plus border shape) as a
 * serializable value, and turns a style name into concrete colors. Every color is a ColorState
 * built from the light scheme's value first and the dark scheme's value second. fromColorSchemes
 * reads both schemes, so callers must supply both. The two branches differ only in which scheme
 * fields they read and in the border they build.
 */
package com.telrofen.welcome_sdk.commons.theme

import androidx.annotation.Keep
import androidx.compose.ui.unit.dp
import com.telrofen.welcome_sdk.views.composables.IncodeButtonStyleName
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class IncodeButtonStyle(
    @Contextual val style: IncodeButtonStyleName,
    val surface: ButtonSurface = ButtonSurface(),
    val text: ButtonText = ButtonText(),
    val border: ButtonBorder = ButtonBorder(),
) {
    companion object {
        // Builds the button style for the given name from the light and dark color schemes.
        @JvmStatic
        internal fun fromColorSchemes(
            name: IncodeButtonStyleName,
            scheme: IncodeColorScheme,
            dark: IncodeColorSchemeDark,
        ): IncodeButtonStyle {
            // This when is used as an expression and has no else branch. It compiles only while
            // Primary and Secondary cover every IncodeButtonStyleName value, so a new style name
            // needs its own branch here.
            return when (name) {
                // Primary sets the surface for the default, hover, pressed and disabled states,
                // but text only for default and disabled. Any other ButtonText values keep their
                // constructor defaults. Its border sets only a 15.dp radius, so border color and
                // width also stay at ButtonBorder's defaults.
                IncodeButtonStyleName.Primary -> IncodeButtonStyle(
                    style = name,
                    surface = ButtonSurface(
                        default = ColorState(
                            scheme.buttonPrimarySurfaceDefault,
                            dark.buttonPrimarySurfaceDefault
                        ),
                        hover = ColorState(
                            scheme.buttonPrimarySurfaceHover,
                            dark.buttonPrimarySurfaceHover
                        ),
                        pressed = ColorState(
                            scheme.buttonPrimarySurfacePressed,
                            dark.buttonPrimarySurfacePressed
                        ),
                        disabled = ColorState(
                            scheme.buttonPrimarySurfaceDisabled,
                            dark.buttonPrimarySurfaceDisabled
                        ),
                    ),
                    text = ButtonText(
                        default = ColorState(
                            scheme.buttonPrimaryTextDefault,
                            dark.buttonPrimaryTextDefault
                        ),
                        disabled = ColorState(
                            scheme.buttonPrimaryTextDisabled,
                            dark.buttonPrimaryTextDisabled
                        ),
                    ),
                    border = ButtonBorder(
                        radius = 15.dp
                    ),
                )

                // Secondary's surface and text follow the Primary layout but read the Secondary
                // scheme fields. It also gives the border four state colors and a 2.dp width. The
                // 15.dp radius matches Primary, so both styles share the same corner shape.
                IncodeButtonStyleName.Secondary -> IncodeButtonStyle(
                    style = name,
                    surface = ButtonSurface(
                        default = ColorState(
                            scheme.buttonSecondarySurfaceDefault,
                            dark.buttonSecondarySurfaceDefault
                        ),
                        hover = ColorState(
                            scheme.buttonSecondarySurfaceHover,
                            dark.buttonSecondarySurfaceHover
                        ),
                        pressed = ColorState(
                            scheme.buttonSecondarySurfacePressed,
                            dark.buttonSecondarySurfacePressed
                        ),
                        disabled = ColorState(
                            scheme.buttonSecondarySurfaceDisabled,
                            dark.buttonSecondarySurfaceDisabled
                        ),
                    ),
                    text = ButtonText(
                        default = ColorState(
                            scheme.buttonSecondaryTextDefault,
                            dark.buttonSecondaryTextDefault
                        ),
                        disabled = ColorState(
                            scheme.buttonSecondaryTextDisabled,
                            dark.buttonSecondaryTextDisabled
                        ),
                    ),
                    border = ButtonBorder(
                        color = ButtonBorderColor(
                            default = ColorState(
                                scheme.buttonSecondaryBorderDefault,
                                dark.buttonSecondaryBorderDefault
                            ),
                            hover = ColorState(
                                scheme.buttonSecondaryBorderHover,
                                dark.buttonSecondaryBorderHover
                            ),
                            pressed = ColorState(
                                scheme.buttonSecondaryBorderPressed,
                                dark.buttonSecondaryBorderPressed
                            ),
                            disabled = ColorState(
                                scheme.buttonSecondaryBorderDisabled,
                                dark.buttonSecondaryBorderDisabled
                            )
                        ),
                        width = 2.dp,
                        radius = 15.dp
                    ),
                )
            }
        }
    }
}
