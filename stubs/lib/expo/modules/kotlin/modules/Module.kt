// Stand-in for expo-modules-core's Module and its definition DSL (expo.modules.kotlin.modules: Module,
// ModuleDefinition, ModuleDefinitionBuilder, ModuleDefinitionData): only the members the app's modules call.
// JS arguments arrive as plain values (JSON-like) and are converted to the parameter types the module declares.
package expo.modules.kotlin.modules

import android.os.Bundle
import android.util.Log
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.functions.AsyncFunctionBuilder
import expo.modules.kotlin.functions.FunctionDefinition
import kotlin.reflect.KType
import kotlin.reflect.typeOf

/**
 * A module gets its AppContext and builds its definition in attach, so appContext, definitionData
 * and sendEvent throw until attach has run. The ModuleDefinitionBuilder DSL records the name,
 * declared events, lifecycle listeners and functions with reified parameter types, and buildModule
 * copies them, using the module's class name when no Name was given. sendEvent passes only
 * declared events to AppContext.emitEvent and logs and drops the others.
 */
abstract class Module {
    private var context: AppContext? = null

    val appContext: AppContext
        get() = context ?: throw IllegalStateException("The module is not attached to an AppContext")

    internal lateinit var definitionData: ModuleDefinitionData

    internal fun attach(appContext: AppContext) {
        context = appContext
        definitionData = definition()
    }

    abstract fun definition(): ModuleDefinitionData

    fun sendEvent(name: String, body: Map<String, Any?>? = null) {
        val data = definitionData
        // Expo sends only the events the definition declares.
        if (name !in data.eventNames) {
            Log.w("ExpoModulesCore", "Event '$name' is not declared by module '${data.name}', dropped")
            return
        }
        appContext.emitEvent(data.name, name, body)
    }

    fun sendEvent(name: String, body: Bundle?) {
        sendEvent(name, body?.keySet()?.associateWith { @Suppress("DEPRECATION") body.get(it) })
    }
}

@Suppress("FunctionName")
inline fun Module.ModuleDefinition(block: ModuleDefinitionBuilder.() -> Unit): ModuleDefinitionData =
    ModuleDefinitionBuilder(this).also(block).buildModule()

class ModuleDefinitionData(
    val name: String,
    val eventNames: Set<String>,
    val functions: Map<String, FunctionDefinition>,
    val listeners: Map<LifecycleEvent, List<() -> Unit>>,
)

enum class LifecycleEvent { CREATE, DESTROY, ACTIVITY_ENTERS_FOREGROUND, ACTIVITY_ENTERS_BACKGROUND, ACTIVITY_DESTROYS }

@Suppress("FunctionName")
class ModuleDefinitionBuilder(val module: Module? = null) {
    private var name: String? = null
    private val eventNames = LinkedHashSet<String>()
    private val listeners = LinkedHashMap<LifecycleEvent, MutableList<() -> Unit>>()

    @PublishedApi
    internal val functions = LinkedHashMap<String, FunctionDefinition>()

    fun Name(name: String) {
        this.name = name
    }

    fun Events(vararg names: String) {
        eventNames += names
    }

    fun OnCreate(body: () -> Unit) = on(LifecycleEvent.CREATE, body)

    fun OnDestroy(body: () -> Unit) = on(LifecycleEvent.DESTROY, body)

    fun OnActivityEntersForeground(body: () -> Unit) = on(LifecycleEvent.ACTIVITY_ENTERS_FOREGROUND, body)

    fun OnActivityEntersBackground(body: () -> Unit) = on(LifecycleEvent.ACTIVITY_ENTERS_BACKGROUND, body)

    fun OnActivityDestroys(body: () -> Unit) = on(LifecycleEvent.ACTIVITY_DESTROYS, body)

    private fun on(event: LifecycleEvent, body: () -> Unit) {
        listeners.getOrPut(event) { mutableListOf() } += body
    }

    @PublishedApi
    internal fun add(name: String, types: List<KType>, async: Boolean, body: suspend (List<Any?>) -> Any?) {
        functions[name] = FunctionDefinition(name, types, async, body)
    }

    fun Function(name: String, body: () -> Any?) =
        add(name, emptyList(), false) { body() }

    inline fun <reified R, reified P0> Function(name: String, noinline body: (P0) -> R) =
        add(name, listOf(typeOf<P0>()), false) { body(it[0] as P0) }

    inline fun <reified R, reified P0, reified P1> Function(name: String, noinline body: (P0, P1) -> R) =
        add(name, listOf(typeOf<P0>(), typeOf<P1>()), false) { body(it[0] as P0, it[1] as P1) }

    inline fun <reified R, reified P0, reified P1, reified P2> Function(name: String, noinline body: (P0, P1, P2) -> R) =
        add(name, listOf(typeOf<P0>(), typeOf<P1>(), typeOf<P2>()), false) { body(it[0] as P0, it[1] as P1, it[2] as P2) }

    fun AsyncFunction(name: String) = AsyncFunctionBuilder(this, name)

    fun buildModule(): ModuleDefinitionData = ModuleDefinitionData(
        name = name ?: module?.javaClass?.simpleName ?: throw IllegalStateException("Module has no name"),
        eventNames = eventNames.toSet(),
        functions = functions.toMap(),
        listeners = listeners.mapValues { it.value.toList() },
    )
}
