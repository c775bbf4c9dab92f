package com.cylanix.libs.featuretoggles.data;

import app.featuretoggles.FeatureTogglesConfig;

import kotlin.coroutines.Continuation;

public interface ToggleRepository
{
  FeatureTogglesConfig getToggles();

  /**
   * getToggles is synchronous, while refresh is a suspend call with an Object return.
   */
  Object refresh(Continuation continuation);
}
