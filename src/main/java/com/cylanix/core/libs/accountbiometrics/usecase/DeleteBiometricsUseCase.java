package com.cylanix.core.libs.accountbiometrics.usecase;

import kotlin.coroutines.Continuation;

public interface DeleteBiometricsUseCase {
  /**
   * Keyed by email, while the alert use case and alert store key by userId.
   */
  Object deleteBiometrics(String email, Continuation continuation);
}
