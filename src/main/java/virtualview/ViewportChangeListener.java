/*
 * Callback for a virtual view's mode change, given its current and previous rectangles.
 */
package virtualview;

import android.graphics.Rect;

import com.facebook.react.views.virtual.VirtualViewMode;

public interface ViewportChangeListener {
    void onViewModeChanged(VirtualViewMode mode, Rect currentRect, Rect previousRect, boolean isHysteresis);
}
