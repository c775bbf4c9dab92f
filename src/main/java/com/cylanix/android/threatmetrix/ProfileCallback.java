/*
 * Receives a session id and a success flag when profiling completes.
 */
package com.cylanix.android.threatmetrix;

public interface ProfileCallback {
    void onProfileComplete(String sessionId, boolean success);
}
