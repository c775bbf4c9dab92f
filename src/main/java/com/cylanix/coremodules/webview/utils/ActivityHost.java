/*
 * Extends the empty HostMarker with access to an Activity and a hook for attaching a Context.
 */
package com.cylanix.coremodules.webview.utils;

import android.app.Activity;
import android.content.Context;

public interface ActivityHost extends HostMarker {
    Activity getActivity();

    void attachContext(Context context);
}
