/*
 * Returns a new, empty Android Intent from each createIntent call, so callers never share one
 * Intent instance.
 */
package com.cylanix.coremodules.webview.bridge;

import android.content.Intent;

public final class IntentFactory {
    public final Intent createIntent() {
        return new Intent();
    }
}
