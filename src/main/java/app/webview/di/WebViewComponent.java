/*
 * Assembles the per-view object graph and injects it into a CoreWebView. The builder takes a
 * WebViewProvidersModule and a WebViewServices, which supplies the message plugin, JSON codec,
 * intent resolver and activity host. The implementation wires every factory in dependency order
 * across initialize and initialize2. Each binding except the four from WebViewServices is wrapped
 * in DoubleCheck, so it is built on its first get and then shared by every consumer in one
 * component. Repeated inject calls therefore hand the same nine instances to every view.
 */
package app.webview.di;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import download.DownloadListener;
import download.IntentResolver;

import com.cylanix.coremodules.webview.CoreWebChromeClient;
import com.cylanix.coremodules.webview.CoreWebView;
import com.cylanix.coremodules.webview.CoreWebViewClient;
import com.cylanix.coremodules.webview.CoreWebViewModel;
import com.cylanix.coremodules.webview.CoreWebViewInjector;
import com.cylanix.coremodules.webview.JsonCodec;
import com.cylanix.coremodules.webview.bridge.CapabilitiesBridge;
import com.cylanix.coremodules.webview.bridge.CoreWebViewAndroidBridge;
import com.cylanix.coremodules.webview.bridge.ScreenOrientationBridge;
import com.cylanix.coremodules.webview.bridge.ShareBridge;
import com.cylanix.coremodules.webview.bridge.WebViewBridge;
import com.cylanix.coremodules.webview.plugins.MessagePlugin;
import com.cylanix.coremodules.webview.utils.ActivityHost;

public abstract class WebViewComponent {
  /**
   * Returns a fresh builder. Both setters must be called before build.
   */
  public static WebViewComponentBuilder builder() {
    return new WebViewComponentBuilder();
  }

  public static final class WebViewComponentBuilder {
    /**
     * Both fields stay null until their setters run, and build checks them.
     */
    private WebViewProvidersModule webViewProvidersModule;
    private WebViewServices webViewServices;

    public WebViewInjector build() {
      // Throws IllegalStateException if the module was never set, so a missing piece fails at
      // build time rather than inside a factory later.
      Preconditions.checkBuilderRequirement(webViewProvidersModule, WebViewProvidersModule.class);
      Preconditions.checkBuilderRequirement(webViewServices, WebViewServices.class);
      // Every build makes a new graph, so two components never share cached instances.
      return new WebViewComponentImpl(webViewProvidersModule, webViewServices);
    }

    public WebViewComponentBuilder webViewProvidersModule(WebViewProvidersModule module) {
      // Rejects null at once with NullPointerException. Calling this again replaces the earlier
      // module.
      webViewProvidersModule = Preconditions.checkNotNull(module);
      return this;
    }

    public WebViewComponentBuilder webViewServices(WebViewServices services) {
      webViewServices = Preconditions.checkNotNull(services);
      return this;
    }

    /**
     * Private, so builder() is the only way to obtain one.
     */
    private WebViewComponentBuilder() {
    }
  }

  /**
   * Holds one provider per binding. The fields use the raw Provider type, so each read in
   * injectCoreWebView casts to the needed type.
   */
  private static final class WebViewComponentImpl implements WebViewInjector {
    private Provider configStoreProvider;
    private Provider configProviderProvider;
    private Provider webViewProviderProvider;
    private Provider textTransformerProvider;
    private Provider cookieManagerWrapperProvider;
    private Provider dateProviderProvider;
    private Provider cookieRepositoryProvider;
    private Provider messagePluginProvider;
    private Provider cookieCombinerProvider;
    private Provider authHandlerProvider;
    private Provider coreConfigProvider;
    private Provider userAgentProviderProvider;
    private Provider jsonCodecProvider;
    private Provider toggleListenerProvider;
    private Provider pluginMessengerProvider;
    private Provider webViewControllerProvider;
    private Provider contextProvider;
    private Provider stringSourceProvider;
    private Provider webViewBridgeProvider;
    private Provider coreWebViewModelProvider;
    private Provider downloadServiceProvider;
    private Provider downloadListenerProvider;
    private Provider regexHelperProvider;
    private Provider intentResolverProvider;
    private Provider urlBlockingUseCaseProvider;
    private Provider urlFilterProvider;
    private Provider injectedJavascriptUseCaseProvider;
    private Provider webViewCallbacksProvider;
    private Provider webViewClientProvider;
    private Provider activityHostProvider;
    private Provider visibilityControllerProvider;
    private Provider messageBridgeProvider;
    private Provider screenOrientationBridgeProvider;
    private Provider webChromeClientProvider;
    private Provider capabilitiesUseCaseProvider;
    private Provider capabilitiesBridgeProvider;
    private Provider intentFactoryProvider;
    private Provider shareBridgeProvider;

    private final WebViewComponentImpl self = this;

    /**
     * Order matters here. Each create call stores the provider fields it receives, so a field
     * still null at that point would be kept as null and fail only on its first get.
     */
    private void initialize(WebViewProvidersModule module, WebViewServices services) {
      // Assigned first because the config provider, auth handler, bridge, URL filters and
      // capabilities use case all read it.
      configStoreProvider = DoubleCheck.provider(ConfigStoreFactory.create(module));
      configProviderProvider = DoubleCheck.provider(ServiceComponentFactory.create(module, configStoreProvider));
      webViewProviderProvider = DoubleCheck.provider(WebViewCoreFactory.create(module, configProviderProvider));
      textTransformerProvider = DoubleCheck.provider(TextTransformerFactory.create(module, webViewProviderProvider));
      cookieManagerWrapperProvider = DoubleCheck.provider(ServiceFactory.create(module));
      dateProviderProvider = DoubleCheck.provider(DateProviderFactory.create(module));
      // Built after its three inputs. The cookie repository is then shared by the cookie combiner,
      // auth handler, toggle listener and view model.
      cookieRepositoryProvider = DoubleCheck.provider(WebViewModelFactory.create(module, configProviderProvider, cookieManagerWrapperProvider, dateProviderProvider));
      // Not wrapped in DoubleCheck, so every get goes back to WebViewServices, and any caching of
      // the plugin is left to that component.
      messagePluginProvider = new MessagePluginProvider(services);
      cookieCombinerProvider = DoubleCheck.provider(WebViewPresenterFactory.create(module, cookieRepositoryProvider, messagePluginProvider));
      authHandlerProvider = DoubleCheck.provider(WebViewAuthFactory.create(module, cookieRepositoryProvider, configProviderProvider, configStoreProvider));
      coreConfigProvider = DoubleCheck.provider(ServiceLocatorFactory.create(module));
      userAgentProviderProvider = DoubleCheck.provider(UserAgentProviderFactory.create(module, coreConfigProvider));
      jsonCodecProvider = new JsonCodecProvider(services);
      toggleListenerProvider = DoubleCheck.provider(ToggleListenerFactory.create(module, cookieRepositoryProvider, jsonCodecProvider));
      pluginMessengerProvider = DoubleCheck.provider(PluginMessengerFactory.create(module, messagePluginProvider));
      webViewControllerProvider = DoubleCheck.provider(WebViewControllerFactory.create(module));
      // The context feeds the string source, the web view callbacks and the share bridge.
      contextProvider = DoubleCheck.provider(ContextFactory.create(module));
      stringSourceProvider = DoubleCheck.provider(WebViewUtilsFactory.create(module, contextProvider));
      webViewBridgeProvider = DoubleCheck.provider(WebViewBridgeFactory.create(module, messagePluginProvider, configStoreProvider, webViewControllerProvider, stringSourceProvider));
      // Takes nine providers, all assigned above. Since inject asks for the view model first, it
      // is built during the first inject.
      coreWebViewModelProvider = DoubleCheck.provider(WebViewModelProvider.create(module, textTransformerProvider, cookieCombinerProvider, authHandlerProvider, userAgentProviderProvider, toggleListenerProvider, configStoreProvider, pluginMessengerProvider, cookieRepositoryProvider, webViewBridgeProvider));
      downloadServiceProvider = DoubleCheck.provider(DownloadServiceFactory.create(module));
      downloadListenerProvider = DoubleCheck.provider(DownloadListenerFactory.create(module, downloadServiceProvider));
      regexHelperProvider = DoubleCheck.provider(RegexHelperFactory.create(module));
      intentResolverProvider = new IntentResolverProvider(services);
      // This is the last binding of initialize, and initialize2 relies on it and the other fields
      // assigned so far.
      urlBlockingUseCaseProvider = DoubleCheck.provider(UrlBlockingUseCaseFactory.create(module, configStoreProvider, regexHelperProvider, messagePluginProvider, intentResolverProvider));
    }

    /**
     * Must run after initialize, because it reads coreWebViewModelProvider,
     * urlBlockingUseCaseProvider, webViewBridgeProvider and contextProvider, which are set there.
     */
    private void initialize2(WebViewProvidersModule module, WebViewServices services) {
      urlFilterProvider = DoubleCheck.provider(UrlFilterFactory.create(module, configStoreProvider, regexHelperProvider, messagePluginProvider));
      injectedJavascriptUseCaseProvider = DoubleCheck.provider(InjectedJavascriptUseCaseFactory.create(module, configStoreProvider, messagePluginProvider));
      // The callbacks collect the view model, the blocking use case, the URL filter, the bridge,
      // injected script, the intent resolver and the context. They are the only input, besides the
      // module, of the web view client.
      webViewCallbacksProvider = DoubleCheck.provider(WebViewFactoryProvider.create(module, coreWebViewModelProvider, urlBlockingUseCaseProvider, urlFilterProvider, webViewBridgeProvider, injectedJavascriptUseCaseProvider, intentResolverProvider, contextProvider));
      webViewClientProvider = DoubleCheck.provider(WebViewClientFactory.create(module, webViewCallbacksProvider));
      // Reads WebViewServices on each get and is shared by the chrome client and the screen
      // orientation bridge.
      activityHostProvider = new ActivityHostProvider(services);
      visibilityControllerProvider = DoubleCheck.provider(ChromeClientHelperFactory.create(module));
      // Built from the same cached view model. The chrome client and the injected view both
      // receive this one bridge.
      messageBridgeProvider = DoubleCheck.provider(ViewModelBridgeFactory.create(module, coreWebViewModelProvider));
      screenOrientationBridgeProvider = DoubleCheck.provider(ActivityHostBridgeFactory.create(module, activityHostProvider));
      webChromeClientProvider = DoubleCheck.provider(WebChromeClientFactory.create(module, activityHostProvider, visibilityControllerProvider, messageBridgeProvider, webViewControllerProvider, screenOrientationBridgeProvider));
      capabilitiesUseCaseProvider = DoubleCheck.provider(WebViewPluginFactory.create(module, messagePluginProvider, configStoreProvider));
      capabilitiesBridgeProvider = DoubleCheck.provider(WebViewBridgeProviderFactory.create(module, capabilitiesUseCaseProvider));
      intentFactoryProvider = DoubleCheck.provider(OrientationLockFactory.create(module));
      shareBridgeProvider = DoubleCheck.provider(ScreenOrientationBridgeFactory.create(module, contextProvider, intentFactoryProvider));
    }

    /**
     * A DoubleCheck provider builds on its first get and returns the cached instance afterwards,
     * so the first inject builds the graph and later calls only hand out shared objects. A factory
     * returning another type than a cast expects fails here with ClassCastException.
     */
    private CoreWebView injectCoreWebView(CoreWebView view) {
      // Asking for the view model first also builds the cookie, auth, user agent and bridge
      // objects it needs, which later setters then reuse.
      CoreWebViewInjector.setViewModel(view, (CoreWebViewModel) coreWebViewModelProvider.get());
      CoreWebViewInjector.setFileDownloadUseCase(view, (DownloadListener) downloadListenerProvider.get());
      CoreWebViewInjector.setWebViewClient(view, (CoreWebViewClient) webViewClientProvider.get());
      CoreWebViewInjector.setWebViewChromeClient(view, (CoreWebChromeClient) webChromeClientProvider.get());
      CoreWebViewInjector.setMessageBridge(view, (CoreWebViewAndroidBridge) messageBridgeProvider.get());
      CoreWebViewInjector.setCoreWebViewBridge(view, (CapabilitiesBridge) capabilitiesBridgeProvider.get());
      CoreWebViewInjector.setShareSheetBridge(view, (ShareBridge) shareBridgeProvider.get());
      CoreWebViewInjector.setScreenOrientationBridge(view, (ScreenOrientationBridge) screenOrientationBridgeProvider.get());
      // This is the same bridge instance the view model and web view callbacks already hold.
      CoreWebViewInjector.setBridgeUseCase(view, (WebViewBridge) webViewBridgeProvider.get());
      return view;
    }

    /**
     * The only public path into the graph. The view is changed in place, and the returned
     * reference is dropped.
     */
    @Override
    public void inject(CoreWebView view) {
      injectCoreWebView(view);
    }

    /**
     * Both init halves run in the constructor, so the component is fully wired before build
     * returns. No bound object is built until its first get.
     */
    private WebViewComponentImpl(WebViewProvidersModule module, WebViewServices services) {
      initialize(module, services);
      initialize2(module, services);
    }

    // The providers below read their dependency from the service component.
    private static final class MessagePluginProvider implements Provider<MessagePlugin> {
      /**
       * The four nested providers follow one pattern and differ only in which WebViewServices
       * accessor they call.
       */
      private final WebViewServices webViewServices;

      MessagePluginProvider(WebViewServices webViewServices) {
        this.webViewServices = webViewServices;
      }

      @Override
      public MessagePlugin get() {
        // Throws NullPointerException if WebViewServices returns null, instead of handing null to
        // a factory.
        return Preconditions.checkNotNullFromComponent(webViewServices.messagePlugin());
      }
    }

    private static final class JsonCodecProvider implements Provider<JsonCodec> {
      private final WebViewServices webViewServices;

      JsonCodecProvider(WebViewServices webViewServices) {
        this.webViewServices = webViewServices;
      }

      @Override
      public JsonCodec get() {
        return Preconditions.checkNotNullFromComponent(webViewServices.jsonCodec());
      }
    }

    private static final class IntentResolverProvider implements Provider<IntentResolver> {
      private final WebViewServices webViewServices;

      IntentResolverProvider(WebViewServices webViewServices) {
        this.webViewServices = webViewServices;
      }

      @Override
      public IntentResolver get() {
        return Preconditions.checkNotNullFromComponent(webViewServices.intentResolver());
      }
    }

    private static final class ActivityHostProvider implements Provider<ActivityHost> {
      private final WebViewServices webViewServices;

      ActivityHostProvider(WebViewServices webViewServices) {
        this.webViewServices = webViewServices;
      }

      @Override
      public ActivityHost get() {
        return Preconditions.checkNotNullFromComponent(webViewServices.activityHost());
      }
    }
  }
}
