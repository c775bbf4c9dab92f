/*
 * Declares storing, clearing, removing and reading a millisecond expiry value per string key.
 */
package com.cylanix.core.libs.accountsession.store;

public interface LocalSessionPreferences {
    boolean putExpiry(String key, long timeInMilliseconds);
    void clear(String key);
    void remove(String key);
    Long getExpiry(String key);
}
