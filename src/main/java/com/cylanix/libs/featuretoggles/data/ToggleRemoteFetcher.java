package com.cylanix.libs.featuretoggles.data;

import appconfig.Environment;

import kotlin.coroutines.Continuation;

public interface ToggleRemoteFetcher
{
  /**
   * A suspend function seen from Java, with an Object return and the continuation last.
   */
  Object fetchToggles(Environment environment, Continuation continuation);
}
