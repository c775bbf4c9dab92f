/*
 * Builds the "cpu" element for its listener-backed base class. createData gathers a CpuInfo
 * snapshot, passing the enabled flag to CpuInfo.collect. buildElement takes that CpuInfo and hands
 * it, with a fresh Document and the same flag, to a static method resolved through
 * ReflectionCache, returning the Element it produces.
 */
package com.velvetec.internal;

import android.content.Context;
import android.graphics.ImageFormat;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.annotation.NonNull;

import com.velvetec.core.CpuInfo;

import java.lang.reflect.Method;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class IVelveTecClientLocationServiceType extends GeorequestXMLOmittedException {

    /**
     * Fixed at construction; the same value reaches both CpuInfo.collect and the third argument of
     * the reflective builder.
     */
    private final boolean enabled;

    public IVelveTecClientLocationServiceType(final DiagnosticEventWorker listener, final boolean enabled) {
        super(listener);
        this.enabled = enabled;
    }

    @Override
    protected final @NonNull String getTagName() {
        return "cpu";
    }

    @Override
    final Object createData(Context context) {
        return CpuInfo.collect(context, enabled);
    }

    @Override
    protected final Element buildElement(Object cpuData) {
        try {
            CpuInfo cpuInfo = (CpuInfo) cpuData;
            Document document = PreCollectDeviceDataWorker.newDocument();
            boolean enabled = this.enabled;
            try {
                // Slots must match the parameter types given to ReflectionCache.load: Document,
                // CpuInfo, boolean.
                Object[] args = new Object[3];
                args[2] = enabled;
                args[1] = cpuInfo;
                args[0] = document;
                // A null from ReflectionCache.get means no Method is held for this key yet, so it
                // is loaded from the listed parameter types.
                Object cached = ReflectionCache.get(1481946045);
                return (Element) ((Method) (cached == null
                        ? ReflectionCache.load((char) TextUtils.getOffsetAfter("", 0),
                        13603 - KeyEvent.keyCodeFromString(""), 39 - ImageFormat.getBitsPerPixel(0), 426965471, false,
                        "BoundaryCalculationWorker", new Class[]{Document.class, CpuInfo.class, boolean.class}) : cached))
                        .invoke(null, args);
            } catch (Throwable e) {
                // Method.invoke wraps the target's exception in InvocationTargetException;
                // unwrapping rethrows the builder's own exception instead.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
        } catch (Throwable thrown) {
            // Lets checked throwables leave buildElement, which declares none.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
