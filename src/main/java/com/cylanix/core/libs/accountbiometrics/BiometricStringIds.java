/*
 * Holds nine static int ids, resIdFirst through resIdNinth, with consecutive values; they are not
 * final, so any code can reassign them at runtime.
 */
package com.cylanix.core.libs.accountbiometrics;

/**
 * Resource ids used by the account biometrics library.
 */
public abstract class BiometricStringIds {
  public static int resIdFirst = 2131886127;
  public static int resIdSecond = 2131886128;
  public static int resIdThird = 2131886129;
  public static int resIdFourth = 2131886130;
  public static int resIdFifth = 2131886131;
  public static int resIdSixth = 2131886132;
  public static int resIdSeventh = 2131886133;
  public static int resIdEighth = 2131886134;
  public static int resIdNinth = 2131886135;
}
