package com.cylanix.core.libs.accountverification.incode

import com.telrofen.welcome_sdk.IncodeWelcome
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * A singleton hub that manages and notifies observers with the results of an Incode ID scan operation.
 * This provides a centralized way for different parts of the app to listen for and react to the
 * outcome of the identity verification process.
 *
 * This object implements `IncodeWelcome.OnboardingListener`, allowing it to receive events from the
 * Incode SDK and translate them into `IncodeIDScanResult` for its observers.
 */
object IncodeSdkObserverHub : IncodeWelcome.OnboardingListener() {
  /**
   * Random UUID keys give each registration its own entry, even for the same lambda. The
   * concurrent map lets observers remove themselves during notifyObservers without a
   * ConcurrentModificationException.
   */
  private val observers = ConcurrentHashMap<String,
    (IncodeIDScanResult) -> Unit>()

  private fun removeObserver(id: String) {
    observers.remove(id)
  }

  private fun notifyObservers(result: IncodeIDScanResult) {
    // Observers run synchronously on the SDK's calling thread. Both the launcher and the activity
    // unsubscribe inside this loop.
    observers.values.forEach { it.invoke(result) }
  }

  /**
   * Registers an observer to receive the scan result.
   *
   * @param newObserver The lambda function to be called when a result is available.
   * @return A lambda function that can be invoked to unsubscribe the observer.
   */
  fun addObserver(newObserver: (IncodeIDScanResult) -> Unit): () -> Unit {
    val observerId = UUID.randomUUID().toString()
    observers[observerId] = newObserver

    // Removing an absent id does nothing, so calling this more than once is harmless.
    return {
      removeObserver(observerId)
    }
  }

  /**
   * Overridden from `IncodeWelcome.OnboardingListener`. Called when an error occurs during the scan.
   * Forwards the failure to all registered observers.
   *
   * @param error The throwable that caused the error.
   */
  override fun onError(error: Throwable) {
    super.onError(error)
    // A Throwable with no message yields "Unknown Error - null".
    notifyObservers(
      IncodeIDScanResult.Failure(
        result = IncodeIDScanFailureResult.UNKNOWN_ERROR,
        message = "Unknown Error - ${error.message}"
      )
    )
  }

  /**
   * Overridden from `IncodeWelcome.OnboardingListener`. Called when the scan is successful.
   * Forwards the success result to all registered observers.
   */
  override fun onSuccess() {
    super.onSuccess()
    notifyObservers(IncodeIDScanResult.Success)
  }

  /**
   * Overridden from `IncodeWelcome.OnboardingListener`. Called when the user cancels the scan.
   * Forwards the cancellation result to all registered observers.
   */
  override fun onUserCancelled() {
    super.onUserCancelled()
    notifyObservers(
      IncodeIDScanResult.Failure(
        result = IncodeIDScanFailureResult.USER_EXIT,
        message = "User Exit"
      )
    )
  }
}
