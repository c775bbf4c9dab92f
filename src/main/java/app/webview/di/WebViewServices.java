package app.webview.di;

import download.IntentResolver;

import com.cylanix.coremodules.webview.JsonCodec;
import com.cylanix.coremodules.webview.plugins.MessagePlugin;
import com.cylanix.coremodules.webview.utils.ActivityHost;

/**
 * The services built by WebViewServiceComponent; each accessor returns the component's single
 * instance.
 */
public interface WebViewServices {
  JsonCodec jsonCodec();

  IntentResolver intentResolver();

  ActivityHost activityHost();

  MessagePlugin messagePlugin();
}
