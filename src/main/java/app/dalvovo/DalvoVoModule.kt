package app.dalvovo

import app.logging.Logger2
import app.modules.ModuleBuilder
import app.modules.ModuleDefinition
import app.modules.ModuleDefinitionResult
import app.registry.ArgumentDescriptor
import app.registry.ConverterHolder
import app.registry.ConverterLookup
import app.registry.ModuleRegistry
import app.registry.TypeConverter2
import expo.modules.kotlin.functions.o_2

class DalvoVoModule : ModuleDefinition() {
    override fun definition(): ModuleDefinitionResult {
        val sectionName = "${javaClass}.ModuleDefinition"
        Logger2.begin("[ExpoModulesCore] $sectionName")
        try {
            val builder = ModuleBuilder(this)
            builder.name("DalvoVo")

            // Takes no arguments and does nothing on this platform
            val beginArgs = arrayOf<ArgumentDescriptor>()
            val registry = ModuleRegistry.instance
            // The holder for Any is cached in the shared registry. find() is tried first, and
            // create() runs only when find() returns nothing. The result is stored for later
            // lookups.
            var beginReturnType = registry.cache[Any::class.java] as ConverterHolder?
            if (beginReturnType == null) {
                // Resolve and cache the converter for the return type
                val found: TypeConverter2? = ConverterLookup.find(Any::class.java)
                val converter = found ?: ConverterLookup.create(Any::class.java, null)
                beginReturnType = ConverterHolder(converter)
                registry.cache[Any::class.java] = beginReturnType
            }
            builder.functions["beginExclusiveDrag"] =
                o_2("beginExclusiveDrag", beginArgs, beginReturnType) { _: Array<Any?> -> }

            // Takes no arguments and does nothing on this platform
            val endArgs = arrayOf<ArgumentDescriptor>()
            // This uses the same key as the first lookup, so it normally reuses the holder cached
            // just above.
            var endReturnType = registry.cache[Any::class.java] as ConverterHolder?
            if (endReturnType == null) {
                val found: TypeConverter2? = ConverterLookup.find(Any::class.java)
                val converter = found ?: ConverterLookup.create(Any::class.java, null)
                endReturnType = ConverterHolder(converter)
                registry.cache[Any::class.java] = endReturnType
            }
            builder.functions["endExclusiveDrag"] =
                o_2("endExclusiveDrag", endArgs, endReturnType) { _: Array<Any?> -> }

            return builder.build()
        } finally {
            // This runs in finally so the section begun above is closed even when building the
            // definition throws.
            Logger2.end()
        }
    }
}
