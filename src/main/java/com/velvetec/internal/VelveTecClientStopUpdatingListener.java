/*
 * Builds the "battery_info" element for its listener-backed base class. createData returns a
 * BatteryInfo snapshot from BatteryInfo.collect. buildElement passes that snapshot, with a fresh
 * Document, to a static method resolved through ReflectionCache and returns the Element it
 * produces.
 */
package com.velvetec.internal;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;

import com.velvetec.core.BatteryInfo;

import java.lang.reflect.Method;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class VelveTecClientStopUpdatingListener extends GeorequestXMLOmittedException {

    public VelveTecClientStopUpdatingListener(final DiagnosticEventWorker listener) {
        super(listener);
    }

    @Override
    protected final @NonNull String getTagName() {
        return "battery_info";
    }

    @Override
    final Object createData(Context context) {
        return BatteryInfo.collect(context);
    }

    @Override
    protected final Element buildElement(Object batteryInfoObj) {
        try {
            // A non-BatteryInfo argument fails here with ClassCastException, which the outer catch
            // rethrows unchanged.
            BatteryInfo batteryInfo = (BatteryInfo) batteryInfoObj;
            Document document = PreCollectDeviceDataWorker.newDocument();
            try {
                // Slot order must match the Document, BatteryInfo parameter types given to
                // ReflectionCache.load.
                Object[] args = new Object[2];
                args[1] = batteryInfo;
                args[0] = document;
                // When ReflectionCache.get returns null, the Method is loaded instead, from the
                // key and parameter types.
                Object cached = ReflectionCache.get(1569322171);
                return (Element) ((Method) (cached == null
                        ? ReflectionCache.load((char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                        Drawable.resolveOpacity(0, 0) + 13603, (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 40,
                        481279705, false, "", new Class[]{Document.class, BatteryInfo.class}) : cached)).invoke(null, args);
            } catch (Throwable e) {
                // Unwraps the exception wrapped by Method.invoke so the builder's own exception
                // propagates.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
        } catch (Throwable thrown) {
            // Rethrows any throwable, checked or not, without buildElement declaring it.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
