/*
 * Transforms each model with the event mapper and then serializes the result; a null mapping
 * returns null and skips the wrapped serializer.
 */
package app.analytics

import com.datadog.android.core.persistence.Serializer

internal class MappingSerializer(
    private val eventMapper: Transformer,
    private val serializer: Serializer<Any>
) : Serializer<Any> {
    override fun serialize(model: Any): String? {
        return eventMapper.apply(model)?.let {
            serializer.serialize(it)
        }
    }
}
