package com.telrofen.welcome_obf;

/** The stored session configuration of an offline onboarding. */
public final class SessionConfigWrapper {
    private final SessionConfigEntity sessionConfig;

    public SessionConfigWrapper(SessionConfigEntity sessionConfig) {
        this.sessionConfig = sessionConfig;
    }

    public SessionConfigEntity getSessionConfig() {
        return sessionConfig;
    }
}
