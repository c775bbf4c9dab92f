package app.analytics

import com.datadog.android.core.persistence.c_2

internal class MappingSerializer(
    private val eventMapper: Transformer,
    private val serializer: c_2<Any>
) : c_2<Any> {
    override fun serialize(model: Any): String? {
        return eventMapper.apply(model)?.let {
            serializer.serialize(it)
        }
    }
}
