package app.serialization

import kotlin.reflect.KClass
import uh.c_2
import uh.d_2

interface ModuleCollector {
    
    fun registerSerializer(kClass: KClass<*>, serializer: d_2<*>) {
        
        registerContextualFactory(
            kClass = kClass,
            factory = {
                serializer
            }
        )
    }
    
    fun registerContextualProvider(kClass: KClass<*>, provider: (typeArgumentsSerializers: List<d_2<*>>) -> d_2<*>)
    
    fun registerPolymorphic(
        baseClass: KClass<*>,
        actualClass: KClass<*>,
        actualSerializer: d_2<*>
    )
    
    fun registerPolymorphicDefault(
        baseClass: KClass<*>,
        defaultSerializerProvider: (klassName: String?) -> c_2<*>?
    )
    
    fun registerContextualFactory(kClass: KClass<*>, factory: (typeArgumentsSerializers: List<d_2<*>>) -> d_2<*>)
}
