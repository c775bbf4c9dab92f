/*
 * Contract for driving a web view: loading a target, reading its cookies and file-chooser
 * fragment, and getting or setting its config and source.
 */
package com.cylanix.coremodules.webview;

import app.web.CoreWebViewConfig;

import java.util.Map;

public interface WebViewController {
    void load(String target);
    CoreWebViewConfig getConfig();
    Map getCookies();
    FileChooserFragment getFragment();
    String getSource();
    void setConfig(CoreWebViewConfig config);
    void setSource(String source);
}
