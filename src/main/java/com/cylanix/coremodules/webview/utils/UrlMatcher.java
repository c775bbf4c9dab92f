/*
 * Tests a string against a list of pattern strings and returns a boolean.
 */
package com.cylanix.coremodules.webview.utils;

import java.util.List;

public interface UrlMatcher {
    boolean matches(String string, List<String> patterns);
}
