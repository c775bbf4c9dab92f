/*
 * Declares a WebView plugin that supplies only two values of its own, its fixed id and its
 * allowed-method rules. Every other getter delegates to WebViewPluginDefaults and passes this
 * plugin in, so it gets the default listeners, routes, origins, scripts, handlers, cookies and
 * retry policy. Changing that default behaviour for this plugin means overriding the matching
 * getter here instead of delegating.
 */
package com.cylanix.coremodules.webview.plugins;

import plugin.PluginHandler;
import plugin.PluginLogger;

import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function2;

public final class InternalNavigationPlugin implements WebViewPlugin {
    /**
     * Fixed key that getId returns, so the plugin's identity never depends on instance state.
     */
    private final String pluginKey = "cylanix/core-webview/internal-navigation";
    /**
     * Built once per instance and holds a single Capability named internal-navigation with the
     * arguments 1 and a set containing only post; getAllowedMethods hands back this same set on
     * every call.
     */
    private final Set rules = SetsKt.setOf(new Capability("internal-navigation", 1, SetsKt.setOf("post")));

    @Override
    public List getListeners() {
        return WebViewPluginDefaults.getListeners(this);
    }

    @Override
    public PluginLogger getLogger() {
        return WebViewPluginDefaults.getLogger(this);
    }

    @Override
    public String getId() {
        return this.pluginKey;
    }

    @Override
    public List getRoutes() {
        return WebViewPluginDefaults.getRoutes(this);
    }

    @Override
    public Set getAllowedOrigins() {
        return WebViewPluginDefaults.getAllowedOrigins(this);
    }

    @Override
    public String getNamespace() {
        return WebViewPluginDefaults.getNamespace(this);
    }

    @Override
    public List getScripts() {
        return WebViewPluginDefaults.getScripts(this);
    }

    @Override
    public Function2 getMessageHandler() {
        return WebViewPluginDefaults.getMessageHandler(this);
    }

    @Override
    public Function2 getResponseHandler() {
        return WebViewPluginDefaults.getResponseHandler(this);
    }

    @Override
    public Map getCookies() {
        return WebViewPluginDefaults.getCookies(this);
    }

    @Override
    public Set getAllowedMethods() {
        return this.rules;
    }

    @Override
    public PluginHandler getRetryPolicy() {
        return WebViewPluginDefaults.getRetryPolicy(this);
    }
}
