/*
 * Declares one method that turns the given userReAuthnToken string into a BiometricsAvailability
 * value.
 */
package com.cylanix.core.libs.accountbiometrics.usecase;

import com.cylanix.core.libs.accountbiometrics.contract.BiometricsAvailability;

public interface BiometricsAvailabilityUseCase2 {
  BiometricsAvailability getAvailability(String userReAuthnToken);
}
