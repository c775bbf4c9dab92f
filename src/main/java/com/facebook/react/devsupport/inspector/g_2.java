/*
 * Declares one accessor returning a TracingState.
 */
package com.facebook.react.devsupport.inspector;

public interface g_2 {
    TracingState getTracingState();
}
