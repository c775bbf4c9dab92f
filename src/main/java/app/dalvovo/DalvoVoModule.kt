/*
 * Defines an Expo module named DalvoVo with two synchronous functions, beginExclusiveDrag and
 * endExclusiveDrag, neither taking arguments and both with empty bodies. definition() opens a
 * trace section, builds the definition through ModuleDefinitionBuilder, and closes the section in
 * finally. Both functions look up the return-type converter for Any in the shared ModuleRegistry
 * map and store a new holder on a miss.
 */
package app.dalvovo

import androidx.tracing.Trace
import app.registry.ArgumentDescriptor
import app.registry.ConverterHolder
import app.registry.ConverterLookup
import app.registry.ModuleRegistry
import app.registry.TypeConverter2
import expo.modules.kotlin.functions.SyncFunctionComponent
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinitionBuilder
import expo.modules.kotlin.modules.ModuleDefinitionData

class DalvoVoModule : Module() {
    override fun definition(): ModuleDefinitionData {
        // javaClass prints as "class app.dalvovo.DalvoVoModule", so the section reads
        // "[ExpoModulesCore] class app.dalvovo.DalvoVoModule.ModuleDefinition".
        val sectionName = "${javaClass}.ModuleDefinition"
        Trace.beginSection("[ExpoModulesCore] $sectionName")
        try {
            val builder = ModuleDefinitionBuilder(this)
            builder.Name("DalvoVo")

            // Takes no arguments and does nothing on this platform
            val beginArgs = arrayOf<ArgumentDescriptor>()
            val registry = ModuleRegistry.INSTANCE
            // A null entry is a miss; a stored value of any other type makes this cast throw.
            var beginReturnType = registry.registry[Any::class.java] as ConverterHolder?
            if (beginReturnType == null) {
                // Resolve and cache the converter for the return type
                val found: TypeConverter2? = ConverterLookup.find(Any::class.java)
                // create runs only when find returns null.
                val converter = found ?: ConverterLookup.create(Any::class.java, null)
                beginReturnType = ConverterHolder(converter)
                registry.registry[Any::class.java] = beginReturnType
            }
            // Functions are keyed by name, so reusing a key replaces the earlier entry.
            builder.functions["beginExclusiveDrag"] =
                SyncFunctionComponent("beginExclusiveDrag", beginArgs, beginReturnType) { _: Array<Any?> -> }

            // Takes no arguments and does nothing on this platform
            val endArgs = arrayOf<ArgumentDescriptor>()
            // Same key as before, so this normally finds the holder stored during the first
            // lookup.
            var endReturnType = registry.registry[Any::class.java] as ConverterHolder?
            if (endReturnType == null) {
                val found: TypeConverter2? = ConverterLookup.find(Any::class.java)
                val converter = found ?: ConverterLookup.create(Any::class.java, null)
                endReturnType = ConverterHolder(converter)
                registry.registry[Any::class.java] = endReturnType
            }
            builder.functions["endExclusiveDrag"] =
                SyncFunctionComponent("endExclusiveDrag", endArgs, endReturnType) { _: Array<Any?> -> }

            return builder.buildModule()
        } finally {
            // Runs after buildModule returns or throws, so every begun section is ended.
            Trace.endSection()
        }
    }
}
