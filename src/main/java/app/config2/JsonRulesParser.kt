/*
 * Turns a JSON document of feature toggles into a FeatureTogglesConfig. Each top-level key except
 * "$schema" names a toggle, and its object holds globalEnabled, description and an optional rules
 * array. parse walks the top-level keys and passes each object down through parseRuleSet,
 * parseRules, parseConditions and parseStringList in turn. Any failure along that path, such as a
 * missing required field or a wrong type, makes the whole result null instead of a partial map.
 */
package app.config2

import app.featuretoggles.Conditions
import app.featuretoggles.FeatureTogglesConfig
import app.featuretoggles.Rule as Rule2
import app.featuretoggles.Toggle
import org.json.JSONArray
import org.json.JSONObject

class JsonRulesParser : ConfigParser {

    override fun parse(json: String?): FeatureTogglesConfig? {
        // Null, empty or whitespace-only input returns null before the JSON parser is called.
        if (json.isNullOrBlank()) {
            return null
        }
        return try {
            val root = JSONObject(json)
            val map = mutableMapOf<String, Toggle>()
            val keys = root.keys()

            while (keys.hasNext()) {
                val key = keys.next()
                if (key != "\$schema") {
                    val toggleObj = root.getJSONObject(key)
                    val ruleSet = parseRuleSet(toggleObj)
                    map[key] = ruleSet
                }
            }

            FeatureTogglesConfig(map)
        } catch (e: Throwable) {
            null
        }
    }

    private fun parseRuleSet(obj: JSONObject): Toggle {
        val globalEnabled = obj.getBoolean("globalEnabled")
        val description = obj.getString("description")
        // optJSONArray gives null when rules is absent or is not an array, and parseRules turns
        // that null into an empty rule list.
        val rulesArray = obj.optJSONArray("rules")

        return Toggle(
            globalEnabled = globalEnabled,
            description = description,
            rules = parseRules(rulesArray)
        )
    }

    private fun parseRules(array: JSONArray?): List<Rule2> {
        if (array == null) return emptyList()

        return (0 until array.length()).map { i ->
            val obj = array.getJSONObject(i)
            Rule2(
                priority = obj.getInt("priority"),
                conditions = parseConditions(obj.getJSONObject("conditions")),
                enabled = obj.getBoolean("enabled")
            )
        }
    }

    private fun parseConditions(obj: JSONObject): Conditions {
        return Conditions(
            products = parseStringList(obj, "products"),
            regions = parseStringList(obj, "regions"),
            platforms = parseStringList(obj, "platforms"),
            countries = parseStringList(obj, "countries"),
            userTypes = parseStringList(obj, "userTypes")
        )
    }

    private fun parseStringList(obj: JSONObject, key: String): List<String>? {
        // A missing condition key stays null, which differs from an empty list: {"products": []}
        // gives an empty list, while leaving out products gives null.
        val array = obj.optJSONArray(key) ?: return null
        return (0 until array.length()).map { array.getString(it) }
    }
}
