package com.torrinix.sdk.proveauth;

/**
 * The app's InstantLink retry step: shows the retry choices and reports them to the listener.
 */
public interface AuthListener {
  void onAuth(OtpActionListener listener);
}
