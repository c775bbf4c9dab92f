package com.cylanix.core.libs.accountbiometrics;

/**
 * Resource ids used by the account biometrics library.
 */
public abstract class BiometricResourceIds {
  /**
   * Non-final, so any code can reassign these ids at runtime.
   */
  public static int primaryResId = 2131099692;
  public static int secondaryResId = 2131099693;
  public static int tertiaryResId = 2131099694;
  public static int quaternaryResId = 2131099695;
}
