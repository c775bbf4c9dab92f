/*
 * Registers a React Native package that exposes one native module, "GeolocationSdkReactModule",
 * and no view managers. Both creation paths build a GeolocationSdkModuleImpl from the
 * GeolocationSdk singleton and a GeolocationCallback. createNativeModules wraps it in the legacy
 * GeolocationSdkReactModule. getModule instead wraps it in the TurboModule, which it gets by
 * calling the factory's create method through reflection. The module name string must match in
 * getModule and in the module info provider, or lookups from JS will not resolve.
 */
package com.cylanix.libs.geolocationsdk.react

import com.facebook.react.BaseReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider
import com.facebook.react.uimanager.ViewManager
import com.cylanix.libs.geolocationsdk.GeolocationSdk
import com.cylanix.libs.geolocationsdk.IGeolocationSdkInitializer

class GeolocationSdkReactPackage : BaseReactPackage() {
  
  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
    listOf(createLegacyModule(reactContext))

  override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> =
    emptyList()

  /**
   * Only the exact name "GeolocationSdkReactModule" yields a module; any other name returns null.
   * Each call builds a new wrapper around a new impl.
   */
  override fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule? {
    return when (name) {
      "GeolocationSdkReactModule" -> createModuleInstance(reactContext)
      else -> null
    }
  }

  /**
   * Creates the legacy NativeModule.
   */
  private fun createLegacyModule(reactContext: ReactApplicationContext): GeolocationSdkReactModule {
    return GeolocationSdkReactModule(reactContext, createModuleImpl(reactContext))
  }

  /**
   * Creates a TurboModule if possible, otherwise falls back to the legacy module.
   */
  private fun createModuleInstance(reactContext: ReactApplicationContext): NativeModule {
    return createTurboModuleViaReflection(reactContext)
  }
  
  /**
   * Creates the shared module implementation with all SDK dependencies.
   */
  private fun createModuleImpl(reactContext: ReactApplicationContext): GeolocationSdkModuleImpl {
    val argumentsWrapper = ArgumentsWrapper()

    // The same singleton serves as both initializer and SDK handle, so the cast throws
    // ClassCastException if it does not implement IGeolocationSdkInitializer.
    val initializer = GeolocationSdk.instance as IGeolocationSdkInitializer
    val geolocationSdk = GeolocationSdk.instance
    val geolocationCallback = GeolocationCallback(reactContext, argumentsWrapper)

    return GeolocationSdkModuleImpl(
      reactContext,
      initializer,
      geolocationSdk,
      geolocationCallback,
    )
  }
  
  /**
   * Creates a TurboModule instance through the factory's create method, looked up by reflection.
   * Falls back to the legacy module if that fails.
   */
  private fun createTurboModuleViaReflection(reactContext: ReactApplicationContext): NativeModule {
    return try {
      val factoryClass = GeolocationSdkTurboModuleFactory::class.java
      // getMethod finds only a public create taking exactly these two parameter types. If it is
      // absent, it throws NoSuchMethodException, which the catch below handles. The object's
      // singleton instance is the invoke receiver.
      val createMethod = factoryClass.getMethod("create", ReactApplicationContext::class.java, GeolocationSdkModuleImpl::class.java)
      @Suppress("UNCHECKED_CAST")
      createMethod.invoke(factoryClass.kotlin.objectInstance, reactContext, createModuleImpl(reactContext)) as NativeModule
    } catch (e: Exception) {
      // Any Exception from the lookup, the invoke or createModuleImpl lands here. The legacy
      // module then gets its own freshly built impl.
      createLegacyModule(reactContext)
    }
  }

  override fun getReactModuleInfoProvider(): ReactModuleInfoProvider =
    ReactModuleInfoProvider {
      // The info marks the module as a TurboModule that is not eagerly initialized and cannot
      // replace another module of the same name.
      mapOf(
        "GeolocationSdkReactModule" to ReactModuleInfo(
          "GeolocationSdkReactModule",
          "GeolocationSdkReactModule",
          false, // canOverrideExistingModule
          false, // needsEagerInit
          false, // isCxxModule
          true,  // isTurboModule
        ),
      )
    }
}
