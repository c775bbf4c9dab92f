package com.cylanix.libs.featuretoggles.data;

import kotlin.coroutines.Continuation;

public interface ToggleValueFetcher
{
  /**
   * A suspend function seen from Java, with an Object return and the continuation last.
   */
  Object fetchToggle(String toggleName, Continuation continuation);
}
