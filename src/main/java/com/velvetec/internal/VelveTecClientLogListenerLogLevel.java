/*
 * Builds the "audio_output" element for its listener-backed base class. createData returns the
 * list from BoundaryCalculationWorker.collect. buildElement passes that list, with a fresh
 * Document, to a static method resolved through ReflectionCache and returns the Element it
 * produces.
 */
package com.velvetec.internal;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.velvetec.core.BoundaryCalculationWorker;

import java.lang.reflect.Method;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class VelveTecClientLogListenerLogLevel extends GeorequestXMLOmittedException {

    @Override
    protected final @NonNull String getTagName() {
        return "audio_output";
    }

    @Override
    final Object createData(Context context) {
        return BoundaryCalculationWorker.collect(context);
    }

    @Override
    protected final Element buildElement(Object receiverCpuInfoList) {
        try {
            // The list is passed on unchanged; its element type is not checked here.
            List list = (List) receiverCpuInfoList;
            Document document = PreCollectDeviceDataWorker.newDocument();
            try {
                // Slot order must match the Document, List parameter types given to
                // ReflectionCache.load.
                Object[] args = new Object[2];
                args[1] = list;
                args[0] = document;
                // When ReflectionCache.get returns null, the Method is loaded instead, from the
                // key and parameter types.
                Object cached = ReflectionCache.get(157227199);
                return (Element) ((Method) (cached == null
                        ? ReflectionCache.load((char) Color.alpha(0), 13603 - TextUtils.indexOf("", "", 0),
                        40 - Color.green(0), 1215910621, false, "values", new Class[]{Document.class, List.class}) : cached))
                        .invoke(null, args);
            } catch (Throwable e) {
                // Unwraps the exception wrapped by Method.invoke so callers see the builder's own
                // exception.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
        } catch (Throwable thrown) {
            // Lets checked throwables escape buildElement without declaring them.
            throw sneakyThrow(thrown);
        }
    }

    public VelveTecClientLogListenerLogLevel(final DiagnosticEventWorker listener) {
        super(listener);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
