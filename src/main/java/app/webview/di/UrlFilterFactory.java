/*
 * Yields the UrlFilter that the module's createUrlAllowListUseCase builds from a ConfigStore, a
 * UrlMatcher and a MessagePlugin. These are the same first three dependencies
 * UrlBlockingUseCaseFactory takes, without the IntentResolver. get() resolves the three providers
 * on each call and passes them to the static provideUrlFilter, which a caller holding resolved
 * values can also use directly.
 */
package app.webview.di;

import di.Factory;
import dagger.internal.Preconditions;

import app.web.ConfigStore;
import com.cylanix.coremodules.webview.plugins.MessagePlugin;
import com.cylanix.coremodules.webview.utils.UrlMatcher;
import download.UrlFilter;

import javax.inject.Provider;

/**
 * Provides the url allow list check. Wraps WebViewProvidersModule.createUrlAllowListUseCase.
 */
public final class UrlFilterFactory implements Factory<UrlFilter> {
  private final WebViewProvidersModule module;
  private final Provider<ConfigStore> configStoreProvider;
  private final Provider<UrlMatcher> regexHelperProvider;
  private final Provider<MessagePlugin> messagePluginProvider;

  public UrlFilterFactory(WebViewProvidersModule module,
      Provider<ConfigStore> configStoreProvider,
      Provider<UrlMatcher> regexHelperProvider,
      Provider<MessagePlugin> messagePluginProvider) {
    this.module = module;
    this.configStoreProvider = configStoreProvider;
    this.regexHelperProvider = regexHelperProvider;
    this.messagePluginProvider = messagePluginProvider;
  }

  public static UrlFilterFactory create(WebViewProvidersModule module,
      Provider<ConfigStore> configStoreProvider,
      Provider<UrlMatcher> regexHelperProvider,
      Provider<MessagePlugin> messagePluginProvider) {
    return new UrlFilterFactory(module, configStoreProvider, regexHelperProvider, messagePluginProvider);
  }

  public static UrlFilter provideUrlFilter(WebViewProvidersModule instance, ConfigStore configStore, UrlMatcher regexHelper, MessagePlugin messagePlugin) {
    // The module's result goes through Dagger's null check, so a null from
    // createUrlAllowListUseCase fails with a NullPointerException when it is provided.
    return Preconditions.checkNotNullFromProvides(instance.createUrlAllowListUseCase(configStore, regexHelper, messagePlugin));
  }

  @Override
  public UrlFilter get() {
    return provideUrlFilter(module, configStoreProvider.get(), regexHelperProvider.get(), messagePluginProvider.get());
  }
}
