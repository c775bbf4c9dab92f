/*
 * Declares the lookups a serializer module offers: contextual serializers by class and
 * type-argument serializers, and polymorphic serializers found by class name when decoding or by
 * the value itself when encoding.
 */
package app.serialization

import kotlin.reflect.KClass
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy

sealed class ModuleBuilder {
    
    abstract fun registerModule(module: ModuleCollector)
    
    abstract fun getContextual(kClass: KClass<*>, typeArgumentsSerializers: List<KSerializer<*>> = emptyList()): KSerializer<*>?
    
    abstract fun hasContextual(): Boolean
    
    abstract fun findPolymorphic(baseClass: KClass<*>, kClass: String): DeserializationStrategy<*>?
    
    abstract fun findPolymorphicEncoder(baseClass: KClass<*>, value: Any): SerializationStrategy<*>?
}
