package com.cylanix.coremodules.webview.plugins;

import plugin.PluginHandler;
import plugin.PluginLogger;

import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

/**
 * Only getId has no default in WebViewPluginDefaults; implementations forward every other member
 * there or override it, as InternalNavigationPlugin does for getAllowedMethods.
 */
public interface WebViewPlugin {

    // Default implementations of the optional plugin members.
    abstract class WebViewPluginDefaults {
        /**
         * Each default ignores the plugin argument and returns a fixed value.
         */
        public static Set getAllowedMethods(WebViewPlugin webViewPlugin) {
            // A null default means the plugin declares nothing for that member, so callers must
            // null-check these results.
            return null;
        }

        public static Map getCookies(WebViewPlugin webViewPlugin) {
            return null;
        }

        public static Function2 getMessageHandler(WebViewPlugin webViewPlugin) {
            return null;
        }

        public static String getNamespace(WebViewPlugin webViewPlugin) {
            return null;
        }

        public static Function2 getResponseHandler(WebViewPlugin webViewPlugin) {
            return null;
        }

        public static PluginHandler getRetryPolicy(WebViewPlugin webViewPlugin) {
            return null;
        }

        /**
         * Routes are the one default that is an empty list rather than null, so callers can
         * iterate it without a null check.
         */
        public static List getRoutes(WebViewPlugin webViewPlugin) {
            return CollectionsKt.emptyList();
        }

        public static List getScripts(WebViewPlugin webViewPlugin) {
            return null;
        }

        public static List getListeners(WebViewPlugin webViewPlugin) {
            return null;
        }

        public static PluginLogger getLogger(WebViewPlugin webViewPlugin) {
            return null;
        }

        public static Set getAllowedOrigins(WebViewPlugin webViewPlugin) {
            return null;
        }
    }

    String getId();

    List getListeners();

    PluginLogger getLogger();

    Function2 getMessageHandler();

    Function2 getResponseHandler();

    Set getAllowedOrigins();

    Set getAllowedMethods();

    PluginHandler getRetryPolicy();

    Map getCookies();

    String getNamespace();

    List getScripts();

    List getRoutes();
}
