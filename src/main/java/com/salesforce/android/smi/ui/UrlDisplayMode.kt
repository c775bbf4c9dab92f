package com.salesforce.android.smi.ui

/**
 * An enum representing valid urls display modes.
 *
 */
public enum class UrlDisplayMode {

    /**
     * Displays url within an external browser application.
     *
     */
    ExternalBrowser,

    /**
     * Displays url within an inline browser.
     *
     */
    InlineBrowser,
}
