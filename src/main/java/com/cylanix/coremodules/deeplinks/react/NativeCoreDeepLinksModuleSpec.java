/*
 * Base spec for the deep-link React Native module, registered as CoreDeepLinksModule. It declares
 * the methods JavaScript can call to set a host, schemes and origins, register paths and handlers,
 * and handle incoming links. It also lets JavaScript report back what its path handler decided. A
 * subclass supplies all behaviour and answers through each Promise.
 */
package com.cylanix.coremodules.deeplinks.react;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

public abstract class NativeCoreDeepLinksModuleSpec extends ReactContextBaseJavaModule implements TurboModule {
    /**
     * JavaScript resolves the module by this exact name.
     */
    public static final String NAME = "CoreDeepLinksModule";

    public NativeCoreDeepLinksModuleSpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    @DoNotStrip
    public abstract void addListener(String eventName);

    @ReactMethod
    @DoNotStrip
    public abstract void addOrigin(String origins, Promise promise);

    @ReactMethod
    @DoNotStrip
    public abstract void addScheme(String schemes, Promise promise);

    @ReactMethod
    @DoNotStrip
    public abstract void getHost(Promise promise);

    @ReactMethod
    @DoNotStrip
    public abstract void getOrigins(Promise promise);

    @ReactMethod
    @DoNotStrip
    public abstract void getSchemes(Promise promise);

    @ReactMethod
    @DoNotStrip
    public abstract void handleLink(String link, Promise promise);

    @ReactMethod
    @DoNotStrip
    public abstract void initialize(Promise promise);

    @ReactMethod
    @DoNotStrip
    public abstract void registerHandler(String url, String type, Promise promise);

    @ReactMethod
    @DoNotStrip
    public abstract void registerPath(String path, String handler, Promise promise);

    /**
     * count is a double because JavaScript numbers cross the bridge as doubles.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void removeListeners(double count);

    /**
     * Carries JavaScript's answer back to native code: whether its path handler dealt with uri.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void resultFromJSPathHandler(String uri, boolean handled, Promise promise);

    @ReactMethod
    @DoNotStrip
    public abstract void setHost(String host, Promise promise);
}
