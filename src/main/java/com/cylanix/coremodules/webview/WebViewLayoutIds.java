/*
 * Holds the resource id of the dialog_webview layout from the generated R class.
 */
package com.cylanix.coremodules.webview;

public abstract class WebViewLayoutIds {
    public static int webViewLayoutId = R.layout.dialog_webview;
}
