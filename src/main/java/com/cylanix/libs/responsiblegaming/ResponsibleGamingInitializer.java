/*
 * Declares a single no-argument initialize call for an implementation to provide.
 */
package com.cylanix.libs.responsiblegaming;

public interface ResponsibleGamingInitializer {
    void initialize();
}
