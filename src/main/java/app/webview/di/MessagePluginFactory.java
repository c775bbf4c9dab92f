/*
 * Builds the plugin registry from a set of plugins. get() resolves the set from its provider and
 * hands it with the module to the static providePluginRegistry, which calls createPluginRegistry
 * and rejects a null result.
 */
package app.webview.di;

import di.Factory;
import dagger.internal.Preconditions;

import com.cylanix.coremodules.webview.plugins.MessagePlugin;
import com.cylanix.coremodules.webview.plugins.WebViewPlugin;

import java.util.Set;

import javax.inject.Provider;

public final class MessagePluginFactory implements Factory<MessagePlugin> {
  private final WebViewModule module;
  /**
   * Read afresh on each get, so the registry receives whatever set the provider supplies at that
   * time.
   */
  private final Provider<Set<WebViewPlugin>> internalPluginsProvider;

  public MessagePluginFactory(WebViewModule module, Provider<Set<WebViewPlugin>> internalPluginsProvider) {
    this.module = module;
    this.internalPluginsProvider = internalPluginsProvider;
  }

  public static MessagePluginFactory create(WebViewModule module, Provider<Set<WebViewPlugin>> internalPluginsProvider) {
    return new MessagePluginFactory(module, internalPluginsProvider);
  }

  /**
   * Can be called directly with a resolved set. A null from the module throws
   * NullPointerException.
   */
  public static MessagePlugin providePluginRegistry(WebViewModule instance, Set<WebViewPlugin> internalPlugins) {
    return Preconditions.checkNotNullFromProvides(instance.createPluginRegistry(internalPlugins));
  }

  @Override
  public MessagePlugin get() {
    return providePluginRegistry(module, internalPluginsProvider.get());
  }
}
