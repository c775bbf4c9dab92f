package com.cylanix.libs.featuretoggles;

public final class FeatureToggles {
  public static final FeatureToggles INSTANCE = new FeatureToggles();
  private static final String version;

  static {
    version = "1.0.3";
  }

  /**
   * The private constructor leaves INSTANCE as the only instance.
   */
  private FeatureToggles() {}

  public final String getVersion() {
    return version;
  }
}
