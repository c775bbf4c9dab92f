// Stand-in for expo-modules-core's AppContext (expo.modules.kotlin.AppContext) and its module registry: holds the
// app's context, the current activity, the permissions service, creates the registered modules, dispatches lifecycle
// events to them and hands their events to the host's listener (the JS side).
package expo.modules.kotlin

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import expo.modules.interfaces.permissions.Permissions
import expo.modules.kotlin.functions.FunctionDefinition
import expo.modules.kotlin.modules.LifecycleEvent
import expo.modules.kotlin.modules.Module

class AppContext(
    context: Context,
    private val activityProvider: () -> Activity? = { null },
) {
    val reactContext: Context? = context

    val currentActivity: Activity?
        get() = activityProvider()

    val permissions: Permissions? = AppPermissions(context, activityProvider)

    /** The JS side's listener for module events: (module name, event name, body). */
    @Volatile
    var eventListener: ((String, String, Map<String, Any?>?) -> Unit)? = null

    private val modules = LinkedHashMap<String, Module>()

    fun getSharedPreferences(name: String, mode: Int): SharedPreferences =
        reactContext!!.getSharedPreferences(name, mode)

    /** Creates each module, reads its definition and runs its OnCreate listeners. */
    fun registerModules(classes: List<Class<out Module>>) {
        for (cls in classes) {
            val module = cls.getDeclaredConstructor().newInstance()
            module.attach(this)
            modules[module.definitionData.name] = module
            dispatch(module, LifecycleEvent.CREATE)
        }
    }

    val moduleNames: Set<String>
        get() = modules.keys

    fun module(name: String): Module? = modules[name]

    fun function(moduleName: String, functionName: String): FunctionDefinition {
        val module = modules[moduleName] ?: throw IllegalArgumentException("No Expo module '$moduleName' (have: ${modules.keys})")
        return module.definitionData.functions[functionName]
            ?: throw IllegalArgumentException("Module '$moduleName' has no function '$functionName' (has: ${module.definitionData.functions.keys})")
    }

    fun onActivityEntersForeground() = modules.values.forEach { dispatch(it, LifecycleEvent.ACTIVITY_ENTERS_FOREGROUND) }

    fun onActivityEntersBackground() = modules.values.forEach { dispatch(it, LifecycleEvent.ACTIVITY_ENTERS_BACKGROUND) }

    fun onActivityDestroys() = modules.values.forEach { dispatch(it, LifecycleEvent.ACTIVITY_DESTROYS) }

    fun onDestroy() {
        modules.values.forEach { dispatch(it, LifecycleEvent.DESTROY) }
        modules.clear()
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        (this.permissions as AppPermissions).onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    internal fun emitEvent(moduleName: String, eventName: String, body: Map<String, Any?>?) {
        eventListener?.invoke(moduleName, eventName, body)
    }

    private fun dispatch(module: Module, event: LifecycleEvent) {
        module.definitionData.listeners[event]?.forEach { it() }
    }
}
