/*
 * Shows an androidx BiometricPrompt bound to a Signature the caller has prepared, and reports the
 * outcome through a StepUpCallback. show schedules creation of the prompt on the executor and
 * returns at once. The prompt's callbacks arrive on the same executor; after authentication they
 * finish the signature and pass on the bytes, a rejected attempt or an error. Title and subtitle
 * can change and are read when the scheduled task runs.
 */
package com.torrinix.sdk.deviceauth;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.security.Signature;
import java.security.SignatureException;
import java.util.concurrent.Executor;

public class StepUpPrompt {

  private final FragmentActivity activity;
  private final Executor executor;
  private final String cancelBtnText;

  private String title;
  private String subTitle;

  public StepUpPrompt(
      FragmentActivity activity, Executor executor, String title, String subTitle, String cancelButtonText) {
    this.activity = activity;
    this.executor = executor;
    this.title = title;
    this.subTitle = subTitle;
    this.cancelBtnText = cancelButtonText;
  }

  private BiometricPrompt.AuthenticationCallback getAuthCallBack(StepUpCallback stepUpCallBack) {
    return new BiometricPrompt.AuthenticationCallback() {
      @Override
      public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
        super.onAuthenticationError(errorCode, errString);
        stepUpCallBack.onError(new StepUpException(errString.toString()));
      }

      @Override
      public void onAuthenticationFailed() {
        super.onAuthenticationFailed();
        stepUpCallBack.onFailed();
      }

      @Override
      public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
        super.onAuthenticationSucceeded(result);
        BiometricPrompt.CryptoObject cryptoObject = result.getCryptoObject();
        if (cryptoObject == null) {
          stepUpCallBack.onError(new StepUpException("CryptoObject is null"));
          return;
        }

        Signature signature = cryptoObject.getSignature();
        if (signature == null) {
          stepUpCallBack.onError(
              new StepUpException(
                  "CryptoObject doesn't contain Signature object"));
          return;
        }

        try {
          // The Signature given to show must already be initialised for signing, with its payload
          // supplied. On a key that requires user authentication, sign() succeeds only after this
          // prompt authenticates, and a failure here still ends in onError.
          byte[] signedPayload = signature.sign();
          stepUpCallBack.onSucceeded(signedPayload);
        } catch (SignatureException e) {
          stepUpCallBack.onError(
              new StepUpException("Signing failed after user authentication", e));
        }
      }
    };
  }

  /**
   * Uses the activity's main executor, so the prompt is built and its callbacks run on the main
   * thread.
   */
  public static StepUpPrompt getDefaultPrompt(FragmentActivity activity) {

    return new StepUpPrompt(
        activity,
        ContextCompat.getMainExecutor(activity),
        "Identity Verification Required",
        "Please login with your biometric credential",
        "Cancel");
  }

  private int getFlags(boolean allowDeviceCredential) {
    if (Build.VERSION.SDK_INT >= 30) {
      if (allowDeviceCredential) {
        return BiometricManager.Authenticators.BIOMETRIC_STRONG
            | BiometricManager.Authenticators.DEVICE_CREDENTIAL;
      } else {
        return BiometricManager.Authenticators.BIOMETRIC_STRONG;
      }
    }

    // Below API 30, returns 0 when device credential is allowed, otherwise strong biometrics only.
    if (allowDeviceCredential) {
      return 0;
    } else {
      return BiometricManager.Authenticators.BIOMETRIC_STRONG;
    }
  }

  public void setSubTitle(String subTitle) {
    this.subTitle = subTitle;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  void show(boolean allowDeviceCredential, Signature signature, StepUpCallback stepUpCallBack) {
    this.executor.execute(
        () -> {
          BiometricPrompt.AuthenticationCallback authCallback = getAuthCallBack(stepUpCallBack);

          BiometricPrompt prompt = new BiometricPrompt(activity, executor, authCallback);

          int allowedAuths = getFlags(allowDeviceCredential);

          BiometricPrompt.PromptInfo.Builder promptInfoBuilder =
              new BiometricPrompt.PromptInfo.Builder()
                  .setTitle(title)
                  .setSubtitle(subTitle)
                  .setAllowedAuthenticators(allowedAuths);

          // PromptInfo.Builder.build() requires a negative button when device credential is not an
          // allowed authenticator, so the cancel text is set only when allowDeviceCredential is
          // false.
          if (!allowDeviceCredential) promptInfoBuilder.setNegativeButtonText(cancelBtnText);

          // The CryptoObject wraps the caller's Signature, which onAuthenticationSucceeded reads
          // back in order to sign.
          prompt.authenticate(promptInfoBuilder.build(), new BiometricPrompt.CryptoObject(signature));
        });
  }
}
