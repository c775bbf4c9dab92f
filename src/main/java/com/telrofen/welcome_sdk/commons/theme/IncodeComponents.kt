/*
 * Holds the theme's button styles, looks them up by IncodeButtonStyleName and overlays
 * user-supplied styles onto a set of defaults. Defaults come from fromColorScheme, which builds
 * Primary and Secondary styles from a light and a dark color scheme.
 * mergeWithUserDefinedValuesIfAny then keeps each default value wherever the matching user value
 * reports itself unspecified. The expected order is to build the defaults, merge user values into
 * them, and then look up styles from the merged result.
 */
package com.telrofen.welcome_sdk.commons.theme

import androidx.annotation.Keep
import com.telrofen.welcome_sdk.views.composables.IncodeButtonStyleName
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class IncodeComponents(
  val buttons: List<IncodeButtonStyle>? = null,
) {
  /**
   * Returns the first entry whose style equals styleName. It returns null when buttons is null or
   * when no entry matches. If two entries share a style, the later one is never returned.
   */
  fun getButtonStyle(styleName: IncodeButtonStyleName): IncodeButtonStyle? =
    buttons?.find { it.style == styleName }

  /**
   * Uses the same lookup as getButtonStyle but throws IllegalArgumentException instead of
   * returning null, so a missing style fails at lookup time rather than later.
   */
  fun getButtonStyleRequired(styleName: IncodeButtonStyleName): IncodeButtonStyle =
    getButtonStyle(styleName)
      ?: throw IllegalArgumentException("Button style '$styleName' not found in IncodeComponents.buttons.")

  /**
   * Returns this unchanged when userValues or its buttons list is null. Otherwise the result has
   * exactly one entry per default, in default order, and user styles with no matching default are
   * dropped. For example, defaults [Primary, Secondary] merged with user [Primary] give a merged
   * Primary followed by the untouched default Secondary. An empty user list leaves every default
   * as it is.
   */
  fun mergeWithUserDefinedValuesIfAny(userValues: IncodeComponents?): IncodeComponents {
    if (userValues != null && userValues.buttons != null) {
      // The merge maps over the defaults, so user buttons with null defaults cannot be merged and
      // this throws instead.
      val concreteButtons =
        buttons
          ?: throw IllegalArgumentException("Default button styles MUST not be null when merging with user-defined values.")

      // Merge buttons by style; each user-defined value that is specified overrides the matching default value.
      val concreteMergedButtons =
        concreteButtons.map { default ->
          val user = userValues.buttons.find { it.style == default.style }

          // Only the first user style with the same name is used; without one, the default is kept
          // as is.
          if (user != null) {
            val dSurface = default.surface
            val uSurface = user.surface
            val dText = default.text
            val uText = user.text
            val dBorder = default.border
            val uBorder = user.border
            val dBorderColor = default.border.color
            val uBorderColor = user.border.color

            // Each value is chosen on its own. A user surface that specifies only pressed yields
            // the default's default, hover and disabled colors together with the user's pressed
            // color.
            IncodeButtonStyle(
              style = default.style,
              surface =
                ButtonSurface(
                  default =
                    if (uSurface.default.isUnspecified) {
                      dSurface.default
                    } else {
                      uSurface.default
                    },
                  hover =
                    if (uSurface.hover.isUnspecified) {
                      dSurface.hover
                    } else {
                      uSurface.hover
                    },
                  pressed =
                    if (uSurface.pressed.isUnspecified) {
                      dSurface.pressed
                    } else {
                      uSurface.pressed
                    },
                  disabled =
                    if (uSurface.disabled.isUnspecified) {
                      dSurface.disabled
                    } else {
                      uSurface.disabled
                    },
                ),
              text =
                ButtonText(
                  default =
                    if (uText.default.isUnspecified) {
                      dText.default
                    } else {
                      uText.default
                    },
                  disabled =
                    if (uText.disabled.isUnspecified) {
                      dText.disabled
                    } else {
                      uText.disabled
                    },
                ),
              border =
                ButtonBorder(
                  color =
                    ButtonBorderColor(
                      default =
                        if (uBorderColor.default.isUnspecified) {
                          dBorderColor.default
                        } else {
                          uBorderColor.default
                        },
                      hover =
                        if (uBorderColor.hover.isUnspecified) {
                          dBorderColor.hover
                        } else {
                          uBorderColor.hover
                        },
                      pressed =
                        if (uBorderColor.pressed.isUnspecified) {
                          dBorderColor.pressed
                        } else {
                          uBorderColor.pressed
                        },
                      disabled =
                        if (uBorderColor.disabled.isUnspecified) {
                          dBorderColor.disabled
                        } else {
                          uBorderColor.disabled
                        },
                    ),
                  width =
                    if (uBorder.isUnspecifiedWidth) {
                      dBorder.width
                    } else {
                      uBorder.width
                    },
                  radius =
                    if (uBorder.isUnspecifiedRadius) {
                      dBorder.radius
                    } else {
                      uBorder.radius
                    },
                ),
            )
          } else {
            default
          }
        }
      // Builds a new object that holds only the merged buttons.
      return IncodeComponents(buttons = concreteMergedButtons)
    } else {
      return this
    }
  }

  companion object {
    @JvmStatic
    internal fun fromColorScheme(
      lightScheme: IncodeColorSchemeLight,
      darkScheme: IncodeColorSchemeDark,
    ): IncodeComponents {
      val buttons =
        listOf(
          IncodeButtonStyle.fromColorSchemes(
            name = IncodeButtonStyleName.Primary,
            scheme = lightScheme,
            dark = darkScheme,
          ),
          IncodeButtonStyle.fromColorSchemes(
            name = IncodeButtonStyleName.Secondary,
            scheme = lightScheme,
            dark = darkScheme,
          ),
        )
      return IncodeComponents(buttons = buttons)
    }
  }
}
