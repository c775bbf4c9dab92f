package com.cylanix.core.libs.accountbiometrics.usecase;

import com.cylanix.core.libs.accountbiometrics.model.BiometricAlertData;

import kotlin.coroutines.Continuation;

public interface SetBiometricAlertUseCase {
  /**
   * Takes the same arguments, in the same order, as BiometricAlertStore.saveAlert.
   */
  Object setBiometricAlert(
      String userId,
      String userName,
      BiometricAlertData data,
      Continuation continuation
  );
}
