/*
 * Declares a single callback that receives a message as a url string.
 */
package com.cylanix.core.libs.wallet.utils;

public interface WalletMessageSink {
    void onMessage(String url);
}
