/*
 * Takes a session id and registers ProfileCallback listeners for completion.
 */
package com.cylanix.android.threatmetrix;

public interface ProfilingSession {
    void setSessionId(String sessionId);

    void addListener(ProfileCallback profileCallback);
}
