package com.cylanix.core.libs.accountbiometrics.store;

import com.cylanix.core.libs.accountbiometrics.model.BiometricAlertData;

import kotlin.coroutines.Continuation;

/**
 * Stores and manages biometric alert state per user.
 */
public interface BiometricAlertStore {
  /**
   * Loads stored biometric alert data for the given user.
   */
  Object loadAlert(String userId, Continuation continuation);

  /**
   * Persists alert data for the given user.
   */
  Object saveAlert(
      String userId,
      String userName,
      BiometricAlertData data,
      Continuation continuation
  );

  /**
   * Removes stored alert data for the given user.
   */
  Object removeAlert(String userId, String userName, Continuation continuation);

  /**
   * Checks whether an alert is pending for the given user.
   */
  Object getAlertStatus(String userId, Continuation continuation);

  /**
   * Returns true if an alert is pending for the given user.
   */
  boolean isAlertPending(String userId);
}
