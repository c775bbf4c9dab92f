/*
 * Holds a single static int resource id that is not final, so it can be reassigned.
 */
package com.cylanix.core.libs.wallet;

public abstract class WalletLayoutIds {
    public static int resourceId = 2131362749;
}
