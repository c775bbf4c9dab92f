/*
 * Contract for building a CoreWebView from a supplied Android Context.
 */
package app.webview;

import android.content.Context;

import com.cylanix.coremodules.webview.CoreWebView;

public interface WebViewFactory {

    CoreWebView create(Context context);

}
