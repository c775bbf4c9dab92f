/*
 * Declares one initialize call, with no arguments or result, for an implementation to supply.
 */
package com.cylanix.libs.responsiblegaming.galveTor;

public interface GalveTorInitializer {

    void initialize();
}
