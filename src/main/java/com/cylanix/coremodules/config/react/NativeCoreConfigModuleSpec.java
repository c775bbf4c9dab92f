/*
 * Base spec for the config React Native module, registered under the name CoreConfigModule. It
 * declares the methods JavaScript can call and leaves their bodies to a subclass, which answers
 * through each Promise argument.
 */
package com.cylanix.coremodules.config.react;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

public abstract class NativeCoreConfigModuleSpec extends ReactContextBaseJavaModule implements TurboModule {
    /**
     * JavaScript looks the module up by this exact string, so renaming it breaks that lookup.
     */
    public static final String NAME = "CoreConfigModule";

    public NativeCoreConfigModuleSpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * addListener and removeListeners are the event-emitter hooks called as JavaScript subscribes
     * and unsubscribes.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void addListener(String eventName);

    @ReactMethod
    @DoNotStrip
    public abstract void getConfig(Promise promise);

    /**
     * count arrives as a double because JavaScript numbers cross the bridge as doubles.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void removeListeners(double count);

    @ReactMethod
    @DoNotStrip
    public abstract void setConfig(ReadableMap data, Promise promise);

    @ReactMethod
    @DoNotStrip
    public abstract void getInstallationIdAsync(Promise promise);
}
