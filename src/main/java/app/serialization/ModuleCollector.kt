/*
 * Receives serializer registrations. Contextual entries map a class to a factory that takes the
 * type-argument serializers. Polymorphic entries tie a subclass serializer to a base class, and
 * each base class can have a fallback chosen by class name.
 */
package app.serialization

import kotlin.reflect.KClass
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer

interface ModuleCollector {
    
    /**
     * Wraps a fixed serializer as a factory that ignores the type-argument serializers, so the
     * same serializer serves every instantiation of the class.
     */
    fun registerSerializer(kClass: KClass<*>, serializer: KSerializer<*>) {
        
        registerContextualFactory(
            kClass = kClass,
            factory = {
                serializer
            }
        )
    }
    
    fun registerContextualProvider(kClass: KClass<*>, provider: (typeArgumentsSerializers: List<KSerializer<*>>) -> KSerializer<*>)
    
    fun registerPolymorphic(
        baseClass: KClass<*>,
        actualClass: KClass<*>,
        actualSerializer: KSerializer<*>
    )
    
    fun registerPolymorphicDefault(
        baseClass: KClass<*>,
        defaultSerializerProvider: (klassName: String?) -> DeserializationStrategy<*>?
    )
    
    fun registerContextualFactory(kClass: KClass<*>, factory: (typeArgumentsSerializers: List<KSerializer<*>>) -> KSerializer<*>)
}
