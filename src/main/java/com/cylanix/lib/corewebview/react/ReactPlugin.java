/*
 * Extends WebViewPlugin with an event sink, a function that takes a String, a Boolean and a String
 * and returns Unit.
 */
package com.cylanix.lib.corewebview.react;

import com.cylanix.coremodules.webview.plugins.WebViewPlugin;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public interface ReactPlugin extends WebViewPlugin {
    Function3<String, Boolean, String, Unit> getEventSink();
}
