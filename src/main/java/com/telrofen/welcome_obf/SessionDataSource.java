/*
 * Exposes a SessionConfig and a raw, untyped List of entries.
 */
package com.telrofen.welcome_obf;

import com.telrofen.welcome_sdk.SessionConfig;

import java.util.List;

public interface SessionDataSource {
    SessionConfig getConfig();

    List getEntries();
}
