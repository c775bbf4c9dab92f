/*
 * Contract for obtaining the CoreConfigUrlComponents bridge object.
 */
package com.cylanix.coremodules.webview;

public interface WebViewProvider {
    CoreConfigUrlComponents getBridge();
}
