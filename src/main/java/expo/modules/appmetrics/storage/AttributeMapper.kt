package expo.modules.appmetrics.storage

import org.json.JSONArray
import org.json.JSONObject

/** A stored log's attributes (a JSON object's text) as the map JS receives; none stored gives null. */
object AttributeMapper {
    fun map(attributes: String?): Map<String, Any?>? =
        attributes?.takeIf { it.isNotBlank() }?.let { toMap(JSONObject(it)) }

    private fun toMap(obj: JSONObject): Map<String, Any?> = obj.keys().asSequence().associateWith { toValue(obj.get(it)) }

    private fun toValue(value: Any?): Any? = when (value) {
        JSONObject.NULL -> null
        is JSONObject -> toMap(value)
        is JSONArray -> List(value.length()) { toValue(value.get(it)) }
        else -> value
    }
}
