/*
 * Assembles the services graph that WebViewComponent reads through WebViewServices: a JSON codec,
 * an intent resolver, an activity host and a message plugin. The builder takes an optional
 * WebViewModule and creates a new one when none is given. Each binding is cached with DoubleCheck
 * except the plugin set, which combines three WebViewPlugins and is handed as a provider to the
 * message plugin factory.
 */
package app.webview.di;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import di.Factories;
import di.SetFactory;

import download.IntentResolver;

import com.cylanix.coremodules.webview.JsonCodec;
import com.cylanix.coremodules.webview.plugins.MessagePlugin;
import com.cylanix.coremodules.webview.utils.ActivityHost;

public abstract class WebViewServiceComponent {
  public static WebViewServiceComponentBuilder builder() {
    return new WebViewServiceComponentBuilder();
  }

  public static final class WebViewServiceComponentBuilder {
    private WebViewModule webViewModule;

    public WebViewServices build() {
      // Unlike WebViewComponent's builder, a missing module is not an error here; build creates a
      // default one.
      if (webViewModule == null) {
        this.webViewModule = new WebViewModule();
      }
      return new WebViewServiceComponentImpl(webViewModule);
    }

    public WebViewServiceComponentBuilder webViewModule(WebViewModule webViewModule) {
      this.webViewModule = Preconditions.checkNotNull(webViewModule);
      return this;
    }

    private WebViewServiceComponentBuilder() {
    }
  }

  private static final class WebViewServiceComponentImpl implements WebViewServices {
    private Provider jsonCodecProvider;
    private Provider gatewayProvider;
    private Provider webViewServiceProvider;
    private Provider webViewInfoProvider;
    private Provider intentResolverProvider;
    private Provider externalBrowserPluginProvider;
    private Provider pluginSetProvider;
    private Provider messagePluginProvider;
    private Provider activityHostProvider;

    private final WebViewServiceComponentImpl self = this;

    private void initialize(final WebViewModule webViewModule) {
      this.jsonCodecProvider = DoubleCheck.provider(WebViewFactory.create(webViewModule));
      this.gatewayProvider = DoubleCheck.provider(GatewayFactory.create(webViewModule));
      // Reuses the cached codec, so this service and the external browser plugin share one codec
      // instance.
      this.webViewServiceProvider = DoubleCheck.provider(WebViewServiceFactory.create(webViewModule, jsonCodecProvider, gatewayProvider));
      this.webViewInfoProvider = DoubleCheck.provider(WebViewInfoFactory.create(webViewModule));
      this.intentResolverProvider = DoubleCheck.provider(IntentResolverFactory.create(webViewModule));
      this.externalBrowserPluginProvider = DoubleCheck.provider(ExternalBrowserPluginFactory.create(webViewModule, jsonCodecProvider, intentResolverProvider));
      // Collects the three plugin providers into one set provider. The set provider is not wrapped
      // in DoubleCheck, while each plugin inside it is.
      this.pluginSetProvider = SetFactory.builder(3, 0).addProvider(Factories.asFactory(webViewServiceProvider)).addProvider(Factories.asFactory(webViewInfoProvider)).addProvider(Factories.asFactory(externalBrowserPluginProvider)).build();
      // Receives the set provider built on the line above, so that field must be assigned first.
      this.messagePluginProvider = DoubleCheck.provider(MessagePluginFactory.create(webViewModule, pluginSetProvider));
      this.activityHostProvider = DoubleCheck.provider(ActivityHostFactory.create(webViewModule));
    }

    @Override
    public JsonCodec jsonCodec() {
      // The cast is needed because the provider fields use the raw type.
      return (JsonCodec) jsonCodecProvider.get();
    }

    @Override
    public IntentResolver intentResolver() {
      return (IntentResolver) intentResolverProvider.get();
    }

    @Override
    public ActivityHost activityHost() {
      return (ActivityHost) activityHostProvider.get();
    }

    /**
     * Cached in this component, so every WebViewComponent built on the same services gets one
     * message plugin instance.
     */
    @Override
    public MessagePlugin messagePlugin() {
      return (MessagePlugin) messagePluginProvider.get();
    }

    /**
     * Wires all providers up front. No binding is built until an accessor is called.
     */
    private WebViewServiceComponentImpl(WebViewModule webViewModule) {
      initialize(webViewModule);
    }
  }
}
