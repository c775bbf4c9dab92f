package com.cylanix.libs.prirovo.usecase;

import appconfig.AppDomain;

public interface AccountUseCaseFactory {
  /**
   * Each call receives the AppDomain the use case is built for.
   */
  AccountUseCase createUseCase(AppDomain configuration);
}
