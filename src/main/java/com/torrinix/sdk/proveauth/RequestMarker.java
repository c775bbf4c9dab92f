/*
 * Declares no methods; implementing it adds no behavior.
 */
package com.torrinix.sdk.proveauth;

public interface RequestMarker {
}
