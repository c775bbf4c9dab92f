/*
 * Empty marker interface with no members; ActivityHost extends it.
 */
package com.cylanix.coremodules.webview.utils;

public interface HostMarker {
}
