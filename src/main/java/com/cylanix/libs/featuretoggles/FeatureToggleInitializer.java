package com.cylanix.libs.featuretoggles;

/**
 * Initialization contract for enabling feature toggles.
 *
 * Use [FeatureToggleStore] to update values after initialization.
 */
public interface FeatureToggleInitializer
{
  /**
   * Initializes FeatureToggles.
   */
  void initialize();
}
