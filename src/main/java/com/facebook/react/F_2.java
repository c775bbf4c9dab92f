/*
 * Declares two methods that, given the application context, return raw lists of native modules and
 * view managers.
 */
package com.facebook.react;

import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;

public interface F_2 {
  List createNativeModules(ReactApplicationContext reactApplicationContext);

  List createViewManagers(ReactApplicationContext reactApplicationContext);
}
