/*
 * Declares paired initialize and release methods that take no arguments and return nothing.
 */
package com.cylanix.core.libs.wallet;

public interface WalletLifecycle {
    void initialize();

    void release();
}
