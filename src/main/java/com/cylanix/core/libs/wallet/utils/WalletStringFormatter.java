/*
 * Declares formatting of a string resource id with a variable number of format arguments.
 */
package com.cylanix.core.libs.wallet.utils;

public interface WalletStringFormatter {
    String formatString(int formatResId, Object... args);
}
