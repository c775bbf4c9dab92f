/*
 * Holds a React application context privately and exposes it as an EventEmitter.
 */
package react

import com.facebook.react.bridge.ReactApplicationContext

internal class ReactContextHolder(
    private val reactContext: ReactApplicationContext
) : EventEmitter
