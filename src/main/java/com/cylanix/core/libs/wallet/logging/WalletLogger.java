/*
 * Declares the wallet's logging contract: plain messages, payloads and events tied to a
 * WalletDestination, and provider results with a LogResult. The nested helper lets callers leave
 * out the tag and mustKeep arguments.
 */
package com.cylanix.core.libs.wallet.logging;

import com.cylanix.core.libs.wallet.WalletDestination;
import com.cylanix.core.libs.wallet.utils.PaymentProvider;

public interface WalletLogger {
    void logMessage(String message, String tag, boolean mustKeep);

    void logPayload(WalletDestination walletDestination, Object payload);

    void logProvider(PaymentProvider paymentProvider, LogResult result);

    void logEvent(WalletDestination walletDestination);

    abstract class WalletLoggerDefaults {
        // Applies default arguments for the bits set in the mask: tag defaults to null, mustKeep to false.
        public static void logWithDefaults(WalletLogger logger, String message, String tag, boolean mustKeep, int mask, Object marker) {
            // A non-null marker means a super call, and this path rejects it with
            // UnsupportedOperationException before anything is logged.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: log");
            }
            // For example, mask 6 sets bits 2 and 4, so logMessage gets a null tag and mustKeep
            // false whatever was passed. Mask 0 passes both values through unchanged.
            logger.logMessage(message, (mask & 2) != 0 ? null : tag, (mask & 4) != 0 ? false : mustKeep);
        }
    }
}
