package app.crypto;

import java.security.Key;

/**
 * Provides keys for cipher operations.
 */
public interface KeyProvider {

    /**
     * The key is looked up by alias. Implementations decide what allowUnlock permits.
     */
    Key getKey(boolean allowUnlock, String keyAlias);
}
