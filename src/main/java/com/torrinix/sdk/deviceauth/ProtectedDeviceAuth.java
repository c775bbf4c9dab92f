/*
 * A DeviceAuthenticator whose protected-key methods forward to the inherited
 * _generateProtectedKeyPair and _getProtectedDeviceCredential. The first receives the alias and
 * both enrollment flags, and the second receives the key ID.
 */
package com.torrinix.sdk.deviceauth;

import android.content.Context;

public class ProtectedDeviceAuth extends DeviceAuthenticator {

  public ProtectedDeviceAuth(Context context, String appNamespace) throws DeviceAuthException {
    super(context, appNamespace);
  }

  @Override
  public PublicKeyContainer generateProtectedKeyPair(
      String keyAlias,
      boolean invalidatedByBiometricEnrollment,
      boolean allowDeviceCredential,
      StepUpPrompt promptInfo)
      throws DeviceAuthException {
    return _generateProtectedKeyPair(
        keyAlias, invalidatedByBiometricEnrollment, allowDeviceCredential);
  }

  @Override
  public DeviceCredential getProtectedDeviceCredential(
      String keyId, boolean disableSecure, StepUpPrompt stepUpPrompt) throws DeviceAuthException {
    return _getProtectedDeviceCredential(keyId);
  }
}
