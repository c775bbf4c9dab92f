/*
 * Reads a named asset and returns its content as a string, and may throw IOException.
 */
package com.cylanix.coremodules.webview.utils;

import java.io.IOException;

public interface StringSource {
    String getString(String assetName) throws IOException;
}
