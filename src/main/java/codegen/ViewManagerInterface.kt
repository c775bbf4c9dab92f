package codegen

import android.view.View
import com.facebook.react.bridge.ReadableMap

/** The props of the native CoreWebViewBridge component, as React Native's codegen writes its manager interface. */
interface ViewManagerInterface<T : View> {
    fun setConfig(view: T?, config: ReadableMap?)

    fun setExecuteJavascript(view: T, executeJavascript: String?)

    fun setReactNativeViewUUID(view: T, reactNativeViewUUID: String?)

    fun setResolvePromise(view: T?, data: ReadableMap?)

    fun setSource(view: T, source: String?)
}
