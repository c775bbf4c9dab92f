// Stand-in for expo-modules-core's function components (expo.modules.kotlin.functions: AsyncFunctionBuilder and the
// `Coroutine` infix builders): a function keeps its declared parameter types; the host converts JS values to them.
package expo.modules.kotlin.functions

import expo.modules.kotlin.exception.CodedException
import expo.modules.kotlin.modules.ModuleDefinitionBuilder
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlin.reflect.typeOf

open class FunctionDefinition(
    val name: String,
    val parameterTypes: List<KType>,
    val isAsync: Boolean,
    private val body: suspend (List<Any?>) -> Any?,
) {
    /** Calls the function with JS values (String, Boolean, Number, List, Map, null), converted to the declared types. */
    suspend fun call(jsArgs: List<Any?>): Any? {
        if (jsArgs.size > parameterTypes.size) {
            throw CodedException("ERR_INVALID_ARGS", "$name takes ${parameterTypes.size} arguments, got ${jsArgs.size}", null)
        }
        val args = parameterTypes.mapIndexed { i, type -> convert(jsArgs.getOrNull(i), type, i) }
        val result = body(args)
        return if (result == Unit) null else result
    }

    private fun convert(value: Any?, type: KType, index: Int): Any? {
        if (value == null) {
            if (type.isMarkedNullable) return null
            throw CodedException("ERR_NULL_ARG", "Argument $index of $name cannot be null", null)
        }
        val cls = type.classifier as? KClass<*> ?: return value
        return try {
            when (cls) {
                String::class -> value as String
                Boolean::class -> value as Boolean
                Double::class -> (value as Number).toDouble()
                Float::class -> (value as Number).toFloat()
                Int::class -> (value as Number).toInt()
                Long::class -> (value as Number).toLong()
                List::class -> (value as List<*>).map { item ->
                    type.arguments.firstOrNull()?.type?.let { convert(item, it, index) } ?: item
                }
                Map::class -> value as Map<*, *>
                else -> value
            }
        } catch (e: ClassCastException) {
            throw CodedException("ERR_ARG_CAST", "Argument $index of $name cannot be cast to $type", e)
        }
    }
}

class AsyncFunctionBuilder(@PublishedApi internal val builder: ModuleDefinitionBuilder, @PublishedApi internal val name: String)

@PublishedApi
internal fun AsyncFunctionBuilder.add(types: List<KType>, body: suspend (List<Any?>) -> Any?) =
    builder.functions.put(name, FunctionDefinition(name, types, true, body))

@Suppress("FunctionName")
infix fun AsyncFunctionBuilder.Coroutine(block: suspend () -> Any?) {
    add(emptyList()) { block() }
}

@Suppress("FunctionName")
inline infix fun <reified R, reified P0> AsyncFunctionBuilder.Coroutine(noinline block: suspend (P0) -> R) {
    add(listOf(typeOf<P0>())) { block(it[0] as P0) }
}

@Suppress("FunctionName")
inline infix fun <reified R, reified P0, reified P1> AsyncFunctionBuilder.Coroutine(noinline block: suspend (P0, P1) -> R) {
    add(listOf(typeOf<P0>(), typeOf<P1>())) { block(it[0] as P0, it[1] as P1) }
}

@Suppress("FunctionName")
inline infix fun <reified R, reified P0, reified P1, reified P2> AsyncFunctionBuilder.Coroutine(
    noinline block: suspend (P0, P1, P2) -> R,
) {
    add(listOf(typeOf<P0>(), typeOf<P1>(), typeOf<P2>())) { block(it[0] as P0, it[1] as P1, it[2] as P2) }
}

/**
 * A synchronous function built without the DSL (the expanded form of `Function(name) { ... }`): [args] describe
 * the parameters (taken as values of any type) and [returnType] the result's converter, which this stand-in leaves
 * to the host.
 */
class SyncFunctionComponent(
    name: String,
    args: Array<out Any?>,
    val returnType: Any?,
    body: (Array<Any?>) -> Any?,
) : FunctionDefinition(name, args.map { typeOf<Any?>() }, false, { body(it.toTypedArray()) })
