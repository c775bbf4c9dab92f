/*
 * Builds UrlBlockingUseCase2 from four dependencies: ConfigStore, UrlMatcher, MessagePlugin and
 * IntentResolver. It resolves each provider and hands the results to the module's
 * createUrlBlockingUseCase. create and the constructor only store the module and the providers,
 * and nothing is resolved until get(). The static provideUrlBlockingUseCase takes values that are
 * already resolved and rejects a null result.
 */
package app.webview.di;

import di.Factory;
import dagger.internal.Preconditions;

import app.links.UrlBlockingUseCase2;
import app.web.ConfigStore;
import com.cylanix.coremodules.webview.plugins.MessagePlugin;
import com.cylanix.coremodules.webview.utils.UrlMatcher;
import download.IntentResolver;

import javax.inject.Provider;

/**
 * Provides the url block list check. Wraps WebViewProvidersModule.createUrlBlockingUseCase.
 */
public final class UrlBlockingUseCaseFactory implements Factory<UrlBlockingUseCase2> {
  private final WebViewProvidersModule module;
  private final Provider<ConfigStore> configStoreProvider;
  private final Provider<UrlMatcher> regexHelperProvider;
  private final Provider<MessagePlugin> messagePluginProvider;
  private final Provider<IntentResolver> intentResolverProvider;

  public UrlBlockingUseCaseFactory(WebViewProvidersModule module,
      Provider<ConfigStore> configStoreProvider,
      Provider<UrlMatcher> regexHelperProvider,
      Provider<MessagePlugin> messagePluginProvider,
      Provider<IntentResolver> intentResolverProvider) {
    this.module = module;
    this.configStoreProvider = configStoreProvider;
    this.regexHelperProvider = regexHelperProvider;
    this.messagePluginProvider = messagePluginProvider;
    this.intentResolverProvider = intentResolverProvider;
  }

  public static UrlBlockingUseCaseFactory create(WebViewProvidersModule module,
      Provider<ConfigStore> configStoreProvider,
      Provider<UrlMatcher> regexHelperProvider,
      Provider<MessagePlugin> messagePluginProvider,
      Provider<IntentResolver> intentResolverProvider) {
    return new UrlBlockingUseCaseFactory(module, configStoreProvider, regexHelperProvider, messagePluginProvider, intentResolverProvider);
  }

  public static UrlBlockingUseCase2 provideUrlBlockingUseCase(WebViewProvidersModule instance, ConfigStore configStore, UrlMatcher regexHelper, MessagePlugin messagePlugin, IntentResolver intentResolver) {
    // Any null from the module method becomes a NullPointerException here rather than a null
    // binding.
    return Preconditions.checkNotNullFromProvides(instance.createUrlBlockingUseCase(configStore, regexHelper, messagePlugin, intentResolver));
  }

  @Override
  public UrlBlockingUseCase2 get() {
    // Java evaluates the arguments left to right, so the four providers are asked in the order
    // config store, matcher, message plugin, intent resolver, once per get() call.
    return provideUrlBlockingUseCase(module, configStoreProvider.get(), regexHelperProvider.get(), messagePluginProvider.get(), intentResolverProvider.get());
  }
}
