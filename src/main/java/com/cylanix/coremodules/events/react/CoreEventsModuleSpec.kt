/*
 * Abstract base that only passes the React context to NativeCoreEventsModuleSpec.
 */
package com.cylanix.coremodules.events.react

import com.facebook.react.bridge.ReactApplicationContext

abstract class CoreEventsModuleSpec(
    reactContext: ReactApplicationContext) :
    NativeCoreEventsModuleSpec(reactContext)
