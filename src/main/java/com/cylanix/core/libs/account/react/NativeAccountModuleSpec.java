/*
 * The Java side of a React Native module that JavaScript looks up by the name getName returns; a
 * subclass must supply every method body. Methods that take a Promise report back to JavaScript by
 * resolving or rejecting it, possibly after returning. Methods without a Promise give JavaScript
 * no result at all.
 */
package com.cylanix.core.libs.account.react;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

public abstract class NativeAccountModuleSpec extends ReactContextBaseJavaModule implements TurboModule {
    /**
     * JavaScript finds the module by this name, so renaming it breaks every lookup that still uses
     * the old name.
     */
    public static final String NAME = "AccountModule";

    /**
     * The context is kept by ReactContextBaseJavaModule, and subclasses can read it through
     * getReactApplicationContext.
     */
    public NativeAccountModuleSpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override // com.facebook.react.bridge.ReactContextBaseJavaModule, com.facebook.react.bridge.NativeModule
    public String getName() {
        return NAME;
    }

    @ReactMethod
    @DoNotStrip
    public abstract void acceptTermsAsync(ReadableMap readableMap, Promise promise);

    /**
     * addListener and removeListeners follow React Native's event emitter contract: JavaScript
     * calls them as listeners come and go. The count is a double because JavaScript numbers cross
     * the bridge as doubles.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void addListener(String eventName);

    @ReactMethod
    @DoNotStrip
    public abstract void checkValidSession(ReadableMap readableMap, Promise promise);

    /**
     * clearSession, initiateAppStartup, keepAlive and the unsubscribe methods take no Promise, so
     * JavaScript gets no completion or error signal from them.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void clearSession(ReadableMap readableMap, String reason);

    @ReactMethod
    @DoNotStrip
    public abstract void deleteSocialProfileAsync(ReadableMap readableMap, Promise promise);

    @ReactMethod
    @DoNotStrip
    public abstract void getAccountPolicyAsync(ReadableMap readableMap, Promise promise);

    @ReactMethod
    @DoNotStrip
    public abstract void getAuthenticationStatus(ReadableMap readableMap, Promise promise);

    @ReactMethod
    @DoNotStrip
    public abstract void getAvatarsAsync(String productName, ReadableMap readableMap, Promise promise);

    /**
     * getDeltaT, getLoginTokenAsync, getPriorSession, initialize and registerDeepLinks take only a
     * Promise, so their result depends on no argument from JavaScript.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void getDeltaT(Promise promise);

    @ReactMethod
    @DoNotStrip
    public abstract void getDisplayDetailsAsync(ReadableArray readableArray, ReadableArray otherArray, ReadableMap readableMap, Promise promise);

    @ReactMethod
    @DoNotStrip
    public abstract void getLoginTokenAsync(Promise promise);

    @ReactMethod
    @DoNotStrip
    public abstract void getPriorSession(Promise promise);

    @ReactMethod
    @DoNotStrip
    public abstract void getSessionAsync(ReadableMap readableMap, ReadableMap otherMap, Promise promise);

    @ReactMethod
    @DoNotStrip
    public abstract void getSocialProfileAsync(ReadableMap readableMap, Promise promise);

    @ReactMethod
    @DoNotStrip
    public abstract void getUserAsync(ReadableMap readableMap, ReadableMap otherMap, Promise promise);

    @ReactMethod
    @DoNotStrip
    public abstract void getUserWithContactDetailStatusAsync(ReadableMap readableMap, ReadableMap otherMap, Promise promise);

    @ReactMethod
    @DoNotStrip
    public abstract void initialize(Promise promise);

    @ReactMethod
    @DoNotStrip
    public abstract void initiateAppStartup(boolean flag, ReadableMap readableMap);

    @ReactMethod
    @DoNotStrip
    public abstract void keepAlive(ReadableMap readableMap);

    @ReactMethod
    @DoNotStrip
    public abstract void presentAccountHomeAsync(ReadableMap readableMap, Promise promise);

    @ReactMethod
    @DoNotStrip
    public abstract void presentAccountSettingsAsync(ReadableMap readableMap, Promise promise);

    @ReactMethod
    @DoNotStrip
    public abstract void presentAccountSupport(ReadableMap readableMap, Promise promise);

    @ReactMethod
    @DoNotStrip
    public abstract void presentReferAFriendAsync(ReadableMap readableMap, Promise promise);

    @ReactMethod
    @DoNotStrip
    public abstract void registerDeepLinks(Promise promise);

    @ReactMethod
    @DoNotStrip
    public abstract void removeListeners(double count);

    @ReactMethod
    @DoNotStrip
    public abstract void setupMFAAsync(ReadableMap readableMap, Promise promise);

    /**
     * Neither this method nor unsubscribeDeltaT takes arguments or returns anything to JavaScript.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void subscribeDeltaT();

    @ReactMethod
    @DoNotStrip
    public abstract void subscribeSession(ReadableMap readableMap, Promise promise);

    @ReactMethod
    @DoNotStrip
    public abstract void subscribeToSessionUpdates(ReadableMap readableMap, Promise promise);

    @ReactMethod
    @DoNotStrip
    public abstract void unsubscribeDeltaT();

    @ReactMethod
    @DoNotStrip
    public abstract void unsubscribeSession(ReadableMap readableMap);

    @ReactMethod
    @DoNotStrip
    public abstract void unsubscribeToSessionUpdates(ReadableMap readableMap);

    @ReactMethod
    @DoNotStrip
    public abstract void updateSocialProfileAsync(String profileName, String profileAvatarUrl, ReadableMap readableMap, Promise promise);

    @ReactMethod
    @DoNotStrip
    public abstract void validateProfileNameAsync(String profileName, ReadableMap readableMap, Promise promise);

    @ReactMethod
    @DoNotStrip
    public abstract void verifyUserAsync(ReadableMap readableMap, Promise promise);
}
