/*
 * Defines an abstract React Native module spec registered as PluginRegistry, which subclasses
 * implement. It adds plugins through addPlugin, which takes a uuid and a ReadableMap and resolves
 * a Promise. It accepts message outcomes through resolveOnMessage. addListener and removeListeners
 * give the native module the listener hooks that a JavaScript event emitter calls.
 */
package com.cylanix.coremodules.webview.react;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import com.facebook.proguard.annotations.DoNotStrip;

public abstract class NativePluginRegistryModuleSpec extends ReactContextBaseJavaModule implements TurboModule {
    public static final String NAME = "PluginRegistry";

    @Override
    public String getName() {
        return NAME;
    }

    @DoNotStrip
    @ReactMethod
    public abstract void addListener(String eventName);

    @DoNotStrip
    @ReactMethod
    public abstract void addPlugin(String uuid, ReadableMap data, Promise promise);

    /**
     * The count arrives as a double because the React Native bridge passes JavaScript numbers as
     * doubles.
     */
    @DoNotStrip
    @ReactMethod
    public abstract void removeListeners(double count);

    /**
     * Matches a reply to a pending message by both promiseUUID and pluginUUID, with success and
     * data carrying the outcome; no Promise is returned to JavaScript.
     */
    @DoNotStrip
    @ReactMethod
    public abstract void resolveOnMessage(String promiseUUID, String pluginUUID, boolean success, String data);

    public NativePluginRegistryModuleSpec(ReactApplicationContext reactApplicationContext) {
        super(reactApplicationContext);
    }
}
