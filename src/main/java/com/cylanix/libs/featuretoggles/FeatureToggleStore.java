package com.cylanix.libs.featuretoggles;

public interface FeatureToggleStore
{
  /**
   * It takes no key, so it applies to all overrides at once.
   */
  void clearOverrides();

  /**
   * Updates a local feature toggle override.
   */
  void setToggle(String key, boolean enabled);
}
