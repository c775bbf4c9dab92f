/*
 * Exposes a fixed library version string through one shared INSTANCE; the value is assigned once
 * in the static initializer.
 */
package com.cylanix.libs.featuretoggles;

public final class FeatureTogglesInfo {
  public static final FeatureTogglesInfo INSTANCE = new FeatureTogglesInfo();
  private static final String version;

  static {
    version = "1.0.3";
  }

  private FeatureTogglesInfo() {}

  public final String getVersion() {
    return version;
  }
}
