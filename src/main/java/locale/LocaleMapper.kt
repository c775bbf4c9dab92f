package locale

import java.util.Locale

/**
 * Maps the device language onto the languages a deployment offers.
 */
object LocaleMapper {
    private const val DEFAULT_KEY = "default"

    /**
     * The language for [locale]: by full tag ("fr-CH"), then by language ("fr"), then the map's
     * "default" entry; null when none matches.
     */
    fun Map<String, String>.toOverrideLanguage(locale: Locale = Locale.getDefault()): String? =
        this[locale.toLanguageTag()] ?: this[locale.language] ?: this[DEFAULT_KEY]
}
