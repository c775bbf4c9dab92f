/*
 * Contract for mapping one string to another.
 */
package com.cylanix.coremodules.webview;

public interface TextTransformer {
    String transform(String input);
}
