/*
 * Converts an Android pixel Rect into a React Native map of x, y, width and height in dp.
 */
package virtualview;

import android.graphics.Rect;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.PixelUtil;

public abstract class RectConverter {
    public static final ReadableMap toReadableMap(Rect rect) {
        return buildMap(rect);
    }

    private static final ReadableMap buildMap(Rect rect) {
        WritableMap map = Arguments.createMap();
        PixelUtil converter = PixelUtil.INSTANCE;
        // Each value is divided by the display density. At density 2, Rect(10, 20, 110, 60) gives
        // x 5, y 10, width 50 and height 20.
        map.putDouble("x", converter.pxToDp(rect.left));
        map.putDouble("y", converter.pxToDp(rect.top));
        map.putDouble("width", converter.pxToDp(rect.width()));
        map.putDouble("height", converter.pxToDp(rect.height()));
        return map;
    }
}
