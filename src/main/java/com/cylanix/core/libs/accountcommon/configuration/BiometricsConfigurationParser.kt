/*
 * Builds a BiometricsConfiguration from the biometrics.fit_for_play section of a configuration
 * JSON. parseConfiguration first asks the injected ConfigFeatureChecker whether the section is
 * enabled; if not, it returns Disabled without reading the content. Otherwise each of the five
 * Enabled fields is taken from an array of region/text entries under content. The entry is picked
 * by the region code that CoreApiIdentities gives for the app domain, with an entry named default
 * as fallback.
 */
package com.cylanix.core.libs.accountcommon.configuration

import com.cylanix.core.libs.accountcommon.configuration.ConfigurationJsonKeys.REGION
import com.cylanix.core.libs.accountcommon.configuration.ConfigurationJsonKeys.TEXT
import app.api.CoreApiIdentities
import app.config3.AppDomain2 as AppDomain
import app.ioc.CoreIoC
import org.json.JSONArray
import org.json.JSONObject

internal class BiometricsConfigurationParser(
    private val coreIoC: CoreIoC,
    private val enableParser: ConfigFeatureChecker,
) : ConfigurationDecoder<BiometricsConfiguration> {

    override fun parseConfiguration(json: JSONObject, appDomain: AppDomain?): BiometricsConfiguration {
        // A missing CoreApiIdentities or a null region code becomes an empty string instead of
        // null.
        val defaultRegion = coreIoC.get(CoreApiIdentities::class.java)?.getRegionCode(appDomain).orEmpty()
        // getJSONObject and getJSONArray throw JSONException when a key is absent, so a malformed
        // file stops parsing; ConfigurationStore turns that into its not-found error.
        val biometricsObject = json.getJSONObject("biometrics")
        val fitForPlayObject = biometricsObject.getJSONObject("fit_for_play")

        // Any answer other than true, including null, yields Disabled.
        if (enableParser.parseConfiguration(fitForPlayObject, appDomain) != true) {
            return BiometricsConfiguration(
                fitForPlay = BiometricsConfiguration.FitForPlay.Disabled,
            )
        }

        val contentObject = fitForPlayObject.getJSONObject("content")

        return BiometricsConfiguration(
            fitForPlay = BiometricsConfiguration.FitForPlay.Enabled(
                title = findLocalizedText(contentObject.getJSONArray("title"), defaultRegion).orEmpty(),
                description = findLocalizedText(contentObject.getJSONArray("description"), defaultRegion).orEmpty(),
                positiveCta = findLocalizedText(contentObject.getJSONArray("positive_cta"), defaultRegion).orEmpty(),
                negativeCta = findLocalizedText(contentObject.getJSONArray("negative_cta"), defaultRegion).orEmpty(),
                footnote = findLocalizedText(contentObject.getJSONArray("footnote"), defaultRegion).orEmpty(),
            ),
        )
    }

    // Returns the text of the entry matching the region, else the non-empty text of the "default" entry.
    private fun findLocalizedText(array: JSONArray, defaultRegion: String): String? {
        var defaultText: String? = null

        for (index in 0 until array.length()) {
            val item = array.getJSONObject(index)
            val currentRegion = item.getString(REGION.key)

            // The default text is remembered but the scan goes on, so a region match anywhere in
            // the array wins; among several default entries, the last one seen before a match is
            // kept.
            if (currentRegion == "default") {
                defaultText = item.getString(TEXT.key)
            }
            // Returns on the first match even if its text is empty; for example, entries
            // default→"Hi" and gb→"Hello" give "Hello" for gb and "Hi" for us.
            if (currentRegion == defaultRegion) {
                return item.getString(TEXT.key)
            }
        }
        // An empty default text counts as absent, and the caller's orEmpty then turns null into an
        // empty field.
        return defaultText?.takeIf { it.isNotEmpty() }
    }
}
