/*
 * Contract for building an AccountUseCase from an AppDomain2 configuration.
 */
package com.cylanix.libs.prirovo.usecase;

import app.config3.AppDomain2;

public interface AccountUseCaseFactory {
  AccountUseCase createUseCase(AppDomain2 configuration);
}
