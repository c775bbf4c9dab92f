/*
 * Defines an abstract React Native module spec that subclasses fill in with the five bridge
 * methods. JavaScript finds it under the name CoreWebViewModule. Four methods take a Promise for
 * their result. executeJavascript returns nothing to JavaScript. Each method is marked
 * @ReactMethod to expose it on the bridge and @DoNotStrip so shrinking keeps it.
 */
package com.cylanix.coremodules.webview.react;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import com.facebook.proguard.annotations.DoNotStrip;

public abstract class NativeCoreWebViewModuleSpec extends ReactContextBaseJavaModule implements TurboModule {
    /**
     * getName returns this value, and the JavaScript side must use this exact string to look the
     * module up.
     */
    public static final String NAME = "CoreWebViewModule";

    @Override
    public String getName() {
        return NAME;
    }

    @DoNotStrip
    @ReactMethod
    public abstract void executeJavascript(String uuid, String script);

    @DoNotStrip
    @ReactMethod
    public abstract void getConfig(String uuid, Promise promise);

    @DoNotStrip
    @ReactMethod
    public abstract void getCookies(String viewUUID, Promise promise);

    @DoNotStrip
    @ReactMethod
    public abstract void updateConfig(String uuid, ReadableMap configMap, Promise promise);

    @DoNotStrip
    @ReactMethod
    public abstract void updateSource(String uuid, String source, Promise promise);

    /**
     * Passes the application context up to ReactContextBaseJavaModule, which keeps it for the
     * subclass to use.
     */
    public NativeCoreWebViewModuleSpec(ReactApplicationContext reactApplicationContext) {
        super(reactApplicationContext);
    }
}
