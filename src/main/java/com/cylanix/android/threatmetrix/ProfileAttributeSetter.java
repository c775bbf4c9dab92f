/*
 * Sets one string attribute, given by key, on a profile.
 */
package com.cylanix.android.threatmetrix;

public interface ProfileAttributeSetter {
    void setAttribute(String key, String value);
}
