/*
 * Stands in for a React application context in JVM tests. Native modules are built from the given
 * packages the first time the module map is touched, and every lookup, the name set and destroy go
 * through that one map. Calls to JS modules pass through dynamic proxies that record them in
 * jsCalls and return null. The context reports itself as bridgeless, with a React instance but no
 * catalyst instance, and rethrows any exception handed to it.
 */
package start

import android.content.Context
import com.facebook.react.BaseReactPackage
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.CatalystInstance
import com.facebook.react.bridge.JavaScriptContextHolder
import com.facebook.react.bridge.JavaScriptModule
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.UIManager
import com.facebook.react.turbomodule.core.interfaces.CallInvokerHolder
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The React host's context on the JVM: no JS runs, so the native modules of the app's packages are created here,
 * and whatever a module sends to a JS module (RCTDeviceEventEmitter.emit, RCTEventEmitter.receiveEvent ...) is
 * recorded as an event.
 */
class HostReactContext(base: Context, packages: List<ReactPackage>) : ReactApplicationContext(base) {
    data class JsCall(val module: String, val method: String, val args: List<Any?>)

    /**
     * Copy-on-write, so a module may record calls from any thread while a test reads the list.
     */
    val jsCalls: MutableList<JsCall> = CopyOnWriteArrayList()

    /**
     * Lazy, so modules are only created once the context is fully constructed and can be passed to
     * them. A later module with the same name replaces an earlier one, and the insertion order is
     * kept.
     */
    private val modules: Map<String, NativeModule> by lazy {
        val out = LinkedHashMap<String, NativeModule>()
        for (pkg in packages) {
            if (pkg is BaseReactPackage) {
                for (name in pkg.getReactModuleInfoProvider().getReactModuleInfos().keys) {
                    // A name for which the package returns no module is skipped. The map key is
                    // the module's own name, not the key from the info provider.
                    pkg.getModule(name, this)?.let { out[it.name] = it }
                }
            } else {
                @Suppress("DEPRECATION")
                pkg.createNativeModules(this).forEach { out[it.name] = it }
            }
        }
        /**
         * Runs only after every package has been read, once for each module left in the map.
         */
        out.values.forEach { it.initialize() }
        out
    }

    val moduleNames: Set<String> get() = modules.keys

    @Suppress("UNCHECKED_CAST")
    override fun <T : JavaScriptModule> getJSModule(jsInterface: Class<T>): T =
        Proxy.newProxyInstance(jsInterface.classLoader, arrayOf(jsInterface)) { proxy, method, args ->
            when (method.name) {
                "toString" -> "JS:${jsInterface.simpleName}"
                "hashCode" -> System.identityHashCode(proxy)
                "equals" -> proxy === args?.get(0)
                else -> {
                    // A call with no arguments is recorded with an empty list.
                    jsCalls += JsCall(jsInterface.simpleName, method.name, args?.toList() ?: emptyList())
                    null
                }
            }
        } as T

    override fun <T : NativeModule> hasNativeModule(nativeModuleInterface: Class<T>): Boolean =
        modules.values.any { nativeModuleInterface.isInstance(it) }

    override fun getNativeModules(): Collection<NativeModule> = modules.values

    override fun <T : NativeModule> getNativeModule(nativeModuleInterface: Class<T>): T? =
        modules.values.firstOrNull { nativeModuleInterface.isInstance(it) }?.let { nativeModuleInterface.cast(it) }

    override fun getNativeModule(moduleName: String): NativeModule? = modules[moduleName]

    override fun getCatalystInstance(): CatalystInstance = throw UnsupportedOperationException("No JS instance on the JVM")

    override fun hasActiveCatalystInstance(): Boolean = false

    override fun hasActiveReactInstance(): Boolean = true

    override fun hasCatalystInstance(): Boolean = false

    override fun hasReactInstance(): Boolean = true

    override fun destroy() {
        modules.values.forEach { it.invalidate() }
    }

    override fun handleException(e: Exception) {
        // Rethrows, so an error a module reports reaches the code that triggered it.
        throw e
    }

    override fun isBridgeless(): Boolean = true

    override fun getJavaScriptContextHolder(): JavaScriptContextHolder? = null

    override fun getJSCallInvokerHolder(): CallInvokerHolder? = null

    override fun getFabricUIManager(): UIManager? = null

    override fun getSourceURL(): String? = null

    override fun registerSegment(segmentId: Int, path: String, callback: com.facebook.react.bridge.Callback) {}
}
