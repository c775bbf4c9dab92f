package com.cylanix.libs.prirovo.usecase;

import app.config3.AppDomain2;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.U_2;

/**
 * Loads and returns user account information.
 */
public interface AccountUseCase {
  /**
   * Loads the user.
   */
  Object load(Continuation continuation);

  /**
   * Loads the user for a specific product type.
   */
  Object loadForProduct(AppDomain2 product, Continuation continuation);

  /**
   * Returns the user load for consumers to await if needed.
   */
  U_2 getUser();
}
