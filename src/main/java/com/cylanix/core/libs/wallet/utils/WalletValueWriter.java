/*
 * Declares a single sink that stores a value of any type under a string key.
 */
package com.cylanix.core.libs.wallet.utils;

public interface WalletValueWriter {
    void putValue(String key, Object value);
}
