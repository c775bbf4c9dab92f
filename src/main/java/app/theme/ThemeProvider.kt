package app.theme

import android.util.Log
import theme.Brand

/**
 * Maps theme tags to the available theme variations, falling back to the default theme.
 */
object ThemeProvider {
    private val defaultTheme: Brand = Brand.Base.instance

    /**
     * Keys must match exactly, including case. "cylanix" maps to the default theme on purpose, so
     * that tag logs no warning.
     */
    private val themesByTag = mapOf(
        "sportsbook" to Brand.Sports.instance,
        "casino" to Brand.Casino.instance,
        "moheganSun" to Brand.CasinoResort.instance,
        "racing" to Brand.Racing.instance,
        "fantasy" to Brand.Fantasy.instance,
        "faceoff" to Brand.Faceoff.instance,
        "picks" to Brand.Picks.instance,
        "poker" to Brand.Poker.instance,
        "cylanix" to defaultTheme,
        "predicts" to Brand.Predicts.instance
    )

    fun themeFor(tag: String): Brand {
        return themesByTag[tag] ?: run {
            // An unknown tag is not an error: each lookup logs a warning and still returns the
            // default theme.
            Log.w("ComposeThemeProvider", "Unknown theme tag \"$tag\"—falling back to default.")
            defaultTheme
        }
    }
}
