/*
 * Builds the plugin messenger on demand. get() resolves a MessagePlugin from its provider and
 * passes it with the module to the static provide method, which calls createPluginCallbacks and
 * rejects a null result.
 */
package app.webview.di;

import di.Factory;
import dagger.internal.Preconditions;

import com.cylanix.coremodules.webview.plugins.MessagePlugin;
import com.cylanix.coremodules.webview.plugins.PluginMessenger;

import javax.inject.Provider;

/**
 * Provides the dispatcher that tells the plugins of this view's loads and events. Wraps WebViewProvidersModule.createPluginCallbacks.
 */
public final class PluginMessengerFactory implements Factory<PluginMessenger> {
  private final WebViewProvidersModule module;
  /**
   * Read on every get, so each messenger wraps whatever plugin the provider returns at that
   * moment.
   */
  private final Provider<MessagePlugin> messagePluginProvider;

  public PluginMessengerFactory(WebViewProvidersModule module,
      Provider<MessagePlugin> messagePluginProvider) {
    this.module = module;
    this.messagePluginProvider = messagePluginProvider;
  }

  public static PluginMessengerFactory create(WebViewProvidersModule module,
      Provider<MessagePlugin> messagePluginProvider) {
    return new PluginMessengerFactory(module, messagePluginProvider);
  }

  /**
   * Can be called directly with a resolved plugin. checkNotNullFromProvides throws
   * NullPointerException when the module returns null.
   */
  public static PluginMessenger providePluginMessenger(WebViewProvidersModule instance, MessagePlugin messagePlugin) {
    return Preconditions.checkNotNullFromProvides(instance.createPluginCallbacks(messagePlugin));
  }

  @Override
  public PluginMessenger get() {
    return providePluginMessenger(module, messagePluginProvider.get());
  }
}
