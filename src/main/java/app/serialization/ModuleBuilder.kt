package app.serialization

import kotlin.reflect.KClass
import uh.c_2
import uh.d_2
import uh.p_2

sealed class ModuleBuilder {
    
    abstract fun registerModule(module: ModuleCollector)
    
    abstract fun getContextual(kClass: KClass<*>, typeArgumentsSerializers: List<d_2<*>> = emptyList()): d_2<*>?
    
    abstract fun hasContextual(): Boolean
    
    abstract fun findPolymorphic(baseClass: KClass<*>, kClass: String): c_2<*>?
    
    abstract fun findPolymorphicEncoder(baseClass: KClass<*>, value: Any): p_2<*>?
}
