package shadows

import com.facebook.react.bridge.BridgeReactContext
import com.facebook.react.bridge.JavaScriptModule
import com.facebook.react.modules.core.DeviceEventManagerModule
import java.lang.reflect.Proxy
import java.util.Collections
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * No JS runs on the JVM: the JS event emitter records what native code sends to JS, in
 * [JsEvents.sent].
 */
@Implements(BridgeReactContext::class)
class ShadowBridgeReactContext {
    @Implementation
    fun <T : JavaScriptModule> getJSModule(jsInterface: Class<T>): T {
        require(jsInterface.name == DeviceEventManagerModule.RCTDeviceEventEmitter::class.java.name) {
            "no JS module ${jsInterface.name} on the JVM"
        }
        @Suppress("UNCHECKED_CAST")
        return Proxy.newProxyInstance(jsInterface.classLoader, arrayOf(jsInterface)) { proxy, method, args ->
            when (method.name) {
                "emit" -> {
                    JsEvents.sent.add(JsEvents.Event(args[0] as String, ShadowWritableNativeMap.entriesOf(args.getOrNull(1))))
                    null
                }
                "toString" -> "RecordedDeviceEventEmitter"
                "hashCode" -> System.identityHashCode(proxy)
                "equals" -> proxy === args[0]
                else -> null
            }
        } as T
    }
}

/** The events native code sent to JS. */
object JsEvents {
    data class Event(val name: String, val data: Map<String, Any?>?)

    val sent: MutableList<Event> = Collections.synchronizedList(ArrayList())
}
