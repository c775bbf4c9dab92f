package com.cylanix.core.libs.accountbiometrics.usecase;

import kotlin.coroutines.Continuation;

public interface UpdateBiometricsSettingsUseCase {
  /**
   * The order is email, then reauthToken. Both are Strings, so swapping them still compiles.
   */
  Object updateBiometricsSettings(
      String email,
      String reauthToken,
      Continuation continuation
  );
}
