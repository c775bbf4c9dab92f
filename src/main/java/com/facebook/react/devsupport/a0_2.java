/*
 * Declares two methods that build a DevSupportManager from the same leading parameters. The first
 * takes one extra trailing boolean.
 */
package com.facebook.react.devsupport;

import android.content.Context;

import java.util.Map;

import com.facebook.react.common.SurfaceDelegateFactory;
import com.facebook.react.devsupport.interfaces.DevBundleDownloadListener;
import com.facebook.react.devsupport.interfaces.DevLoadingViewManager;
import com.facebook.react.devsupport.interfaces.DevSupportManager;
import com.facebook.react.devsupport.interfaces.PausedInDebuggerOverlayManager;
import com.facebook.react.devsupport.interfaces.RedBoxHandler;

public interface a0_2 {
    /**
     * The parameters are in the same order as in b, with the extra boolean last.
     */
    DevSupportManager a(Context context, ReactInstanceDevHelper manager, String name, boolean enabled, RedBoxHandler settings, DevBundleDownloadListener source, int count, Map extras, SurfaceDelegateFactory config, DevLoadingViewManager callback, PausedInDebuggerOverlayManager options, boolean flag);

    DevSupportManager b(Context context, ReactInstanceDevHelper manager, String name, boolean enabled, RedBoxHandler settings, DevBundleDownloadListener source, int count, Map extras, SurfaceDelegateFactory config, DevLoadingViewManager callback, PausedInDebuggerOverlayManager options);
}
