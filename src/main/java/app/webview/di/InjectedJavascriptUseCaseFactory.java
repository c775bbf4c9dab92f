/*
 * Builds the script injector from two dependencies. get() resolves a ConfigStore and then a
 * MessagePlugin from their providers, in that order, and passes both with the module to the static
 * provide method. That method calls createInjectedJavascriptUseCase and throws
 * NullPointerException when it returns null.
 */
package app.webview.di;

import di.Factory;
import dagger.internal.Preconditions;

import app.web.ConfigStore;
import app.webview2.InjectedJavascriptUseCase;
import com.cylanix.coremodules.webview.plugins.MessagePlugin;

import javax.inject.Provider;

/**
 * Provides the injector of the plugins' and the config's scripts. Wraps WebViewProvidersModule.createInjectedJavascriptUseCase.
 */
public final class InjectedJavascriptUseCaseFactory implements Factory<InjectedJavascriptUseCase> {
  private final WebViewProvidersModule module;
  private final Provider<ConfigStore> configStoreProvider;
  /**
   * Both providers are read again on every get, so each injector gets whatever store and plugin
   * they give at that moment.
   */
  private final Provider<MessagePlugin> messagePluginProvider;

  public InjectedJavascriptUseCaseFactory(WebViewProvidersModule module,
      Provider<ConfigStore> configStoreProvider,
      Provider<MessagePlugin> messagePluginProvider) {
    this.module = module;
    this.configStoreProvider = configStoreProvider;
    this.messagePluginProvider = messagePluginProvider;
  }

  public static InjectedJavascriptUseCaseFactory create(WebViewProvidersModule module,
      Provider<ConfigStore> configStoreProvider,
      Provider<MessagePlugin> messagePluginProvider) {
    return new InjectedJavascriptUseCaseFactory(module, configStoreProvider, messagePluginProvider);
  }

  /**
   * Can be called directly when the store and plugin are already resolved. The module's result is
   * checked against null before it is returned.
   */
  public static InjectedJavascriptUseCase provideInjectedJavascriptUseCase(WebViewProvidersModule instance, ConfigStore configStore, MessagePlugin messagePlugin) {
    return Preconditions.checkNotNullFromProvides(instance.createInjectedJavascriptUseCase(configStore, messagePlugin));
  }

  @Override
  public InjectedJavascriptUseCase get() {
    // Java evaluates the arguments left to right, so the config store is fetched before the
    // message plugin.
    return provideInjectedJavascriptUseCase(module, configStoreProvider.get(), messagePluginProvider.get());
  }
}
