package com.cylanix.coremodules.botdetection;

import pluginapi.ComposableFunction3;
import pluginapi.PluginHandler;

import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function2;

import com.cylanix.coremodules.webview.plugins.WebViewPlugin;

public interface BotPluginHost extends WebViewPlugin {
    void setPluginKey(String session);

    /**
     * Static forwarders to WebViewPluginDefaults for the given host. Helper names do not always
     * match their targets, so go by the method each one calls.
     */
    abstract class PluginDelegates {
        public static Set getPluginSet(BotPluginHost host) {
            return WebViewPlugin.WebViewPluginDefaults.getScripts(host);
        }

        public static List getPluginList(BotPluginHost host) {
            return WebViewPlugin.WebViewPluginDefaults.getAllowedOrigins(host);
        }

        public static String getPluginName(BotPluginHost host) {
            return WebViewPlugin.WebViewPluginDefaults.getName(host);
        }

        public static PluginHandler getPluginConfig(BotPluginHost host) {
            return WebViewPlugin.WebViewPluginDefaults.getConfig(host);
        }

        /**
         * Returns the retry policy.
         */
        public static ComposableFunction3 getPluginOptions(BotPluginHost host) {
            return WebViewPlugin.WebViewPluginDefaults.getRetryPolicy(host);
        }

        /**
         * Returns the response handler.
         */
        public static Function2 getPluginCallback(BotPluginHost host) {
            return WebViewPlugin.WebViewPluginDefaults.getResponseHandler(host);
        }

        /**
         * Returns the callback.
         */
        public static Function2 getPluginHandler(BotPluginHost host) {
            return WebViewPlugin.WebViewPluginDefaults.getCallback(host);
        }

        /**
         * Returns the namespace set.
         */
        public static Set getPluginFilters(BotPluginHost host) {
            return WebViewPlugin.WebViewPluginDefaults.getNamespace(host);
        }

        public static List getPluginTags(BotPluginHost host) {
            return WebViewPlugin.WebViewPluginDefaults.getTags(host);
        }

        /**
         * Returns the listeners list.
         */
        public static List getPluginAttributes(BotPluginHost host) {
            return WebViewPlugin.WebViewPluginDefaults.getListeners(host);
        }
    }
}
