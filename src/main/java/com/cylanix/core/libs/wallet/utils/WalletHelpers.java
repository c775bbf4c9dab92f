/*
 * Declares an abstract class with no members, so it holds nothing and cannot be instantiated
 * directly.
 */
package com.cylanix.core.libs.wallet.utils;

public abstract class WalletHelpers {
}
