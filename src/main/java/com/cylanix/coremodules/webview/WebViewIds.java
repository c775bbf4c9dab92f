/*
 * Holds the view ids used by the web view layout, copied from the generated R class.
 */
package com.cylanix.coremodules.webview;

public abstract class WebViewIds {
    /**
     * These static ints are not final, so a read sees whatever value was last assigned.
     */
    public static int closeButtonId = R.id.closeButton;
    public static int progressBarId = R.id.progressBar;
    public static int errorViewId = R.id.errorView;
    public static int reloadButtonId = R.id.reloadButton;
    public static int toolbarId = R.id.toolbar;
}
