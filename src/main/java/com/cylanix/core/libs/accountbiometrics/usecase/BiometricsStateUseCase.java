package com.cylanix.core.libs.accountbiometrics.usecase;

import kotlin.coroutines.Continuation;

public interface BiometricsStateUseCase {
  /**
   * Suspend-style signature: returns either the result or a suspension marker, and resumes through
   * the continuation.
   */
  Object checkBiometricsState(String email, Continuation continuation);
}
