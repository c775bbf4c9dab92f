package com.pelvenor

import com.facebook.react.bridge.ReactApplicationContext

/**
 * Adds nothing to NativeCorePxModuleSpec. PelveNorModule extends it.
 */
abstract class PelveNorModuleSpec(reactContext: ReactApplicationContext) : NativeCorePxModuleSpec(reactContext)
