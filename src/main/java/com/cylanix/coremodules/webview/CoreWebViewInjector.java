/*
 * Dagger MembersInjector helpers that assign each collaborator straight into its field on a
 * CoreWebView. These include the bridges, the download listener, the view model and both web
 * clients. Each static setter writes exactly one field and does nothing else. A field therefore
 * stays unset until its setter has run, so any CoreWebView code that reads these fields relies on
 * injection having happened first.
 */
package com.cylanix.coremodules.webview;

import download.DownloadListener;

import com.cylanix.coremodules.webview.bridge.CapabilitiesBridge;
import com.cylanix.coremodules.webview.bridge.CoreWebViewAndroidBridge;
import com.cylanix.coremodules.webview.bridge.ScreenOrientationBridge;
import com.cylanix.coremodules.webview.bridge.ShareBridge;
import com.cylanix.coremodules.webview.bridge.WebViewBridge;

import dagger.MembersInjector;

public abstract class CoreWebViewInjector implements MembersInjector {
    /**
     * The fields are written directly, so they must not be private in CoreWebView.
     */
    public static void setBridgeUseCase(CoreWebView view, WebViewBridge bridge) {
        view.bridgeUseCase = bridge;
    }

    public static void setCoreWebViewBridge(CoreWebView view, CapabilitiesBridge bridge) {
        view.coreWebViewBridge = bridge;
    }

    public static void setFileDownloadUseCase(CoreWebView view, DownloadListener listener) {
        view.fileDownloadUseCase = listener;
    }

    public static void setMessageBridge(CoreWebView view, CoreWebViewAndroidBridge bridge) {
        view.messageBridge = bridge;
    }

    public static void setScreenOrientationBridge(CoreWebView view, ScreenOrientationBridge bridge) {
        view.screenOrientationBridge = bridge;
    }

    public static void setShareSheetBridge(CoreWebView view, ShareBridge bridge) {
        view.shareSheetBridge = bridge;
    }

    public static void setViewModel(CoreWebView view, CoreWebViewModel viewModel) {
        view.viewModel = viewModel;
    }

    /**
     * Only stores the client in the field; this setter does not attach it to any WebView.
     */
    public static void setWebViewChromeClient(CoreWebView view, CoreWebChromeClient client) {
        view.webViewChromeClient = client;
    }

    public static void setWebViewClient(CoreWebView view, CoreWebViewClient client) {
        view.webViewClient = client;
    }
}
