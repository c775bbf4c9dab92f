/*
 * Singleton that reads the PluginRegistry instance once, when the class is initialized, and hands
 * that same object out through getPlugin.
 */
package app.webview;

import com.cylanix.coremodules.webview.plugins.PluginRegistrar;
import com.cylanix.coremodules.webview.plugins.PluginRegistry;

public final class PluginHolder {

    public static final PluginHolder INSTANCE = new PluginHolder();

    private static PluginRegistrar plugin = PluginRegistry.getInstance();

    private PluginHolder() {
    }

    public final PluginRegistrar getPlugin() {
        return plugin;
    }
}
