/*
 * Contract for the setup step of the events component.
 */
package com.cylanix.coremodules.events;

public interface EventsInitializer {
    void initialize();
}
