/*
 * Provides one static startup routine that loads native libraries, then loads the new-architecture
 * entry point, then turns on the edge-to-edge feature flag.
 */
package com.facebook.react;

import android.content.Context;

import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint;
import com.facebook.react.soloader.OpenSourceMergedSoMapping;
import com.facebook.react.views.view.WindowUtilKt;
import com.facebook.soloader.SoLoader;

import java.io.IOException;

public abstract class ReactNativeApplicationEntryPoint {
  /**
   * Loads native libraries and initializes React Native integrations.
   */
  public static void loadReactNative(final Context context) {
    try {
      SoLoader.init(context, OpenSourceMergedSoMapping.INSTANCE);
    } catch (IOException exception) {
      // The checked IOException is rethrown unchecked, so callers need no throws clause and
      // startup stops at this point.
      throw new RuntimeException(exception);
    }

    DefaultNewArchitectureEntryPoint.load();

    WindowUtilKt.setEdgeToEdgeFeatureFlagOn();
  }
}
