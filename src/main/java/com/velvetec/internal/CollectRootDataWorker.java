/*
 * Turns the signature strings from PackageInfoReader.collectSignatures into an XML element under a
 * fixed tag. collect gathers the strings from the context. toElement makes a new document and
 * invokes a builder method from MethodCache, loading it reflectively when absent. Failures are
 * unwrapped so the builder's own exception reaches the caller. Unlike its sibling workers, it
 * keeps no static counters.
 */
package com.velvetec.internal;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.annotation.NonNull;

import java.lang.reflect.Method;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class CollectRootDataWorker extends GeorequestXMLOmittedException<String[]> {
    public CollectRootDataWorker(DiagnosticEventWorker dataSource) {
        super(dataSource);
    }

    @Override
    protected final Element toElement(Object data) {
        try {
            String[] signatures = (String[]) data;
            Document document = PreCollectDeviceDataWorker.newDocument();
            try {
                Object[] arguments = new Object[2];
                arguments[1] = signatures;
                arguments[0] = document;
                // Use the cached builder method when present, otherwise resolve it reflectively
                Object cached = MethodCache.get(59491333);
                // The builder is static and receives document then signatures, matching the Class
                // array given to load.
                return (Element) ((Method) (cached == null
                        ? MethodCache.load((char) TextUtils.getTrimmedLength(""),
                        13603 - (KeyEvent.getMaxKeyCode() >> 16), 40 - (android.os.Process.myTid() >> 22), 1118670439,
                        false, "values", new Class[]{Document.class, String[].class}) : cached)).invoke(null, arguments);
            } catch (Throwable failure) {
                // The wrapped cause is rethrown so callers see the builder's exception. A failure
                // without a cause is rethrown as it is.
                Throwable cause = failure.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw failure;
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    @NonNull
    protected final String tagName() {
        // The tag is a literal, so no decoding runs here.
        return "signature_pi";
    }

    @Override
    final Object collect(Context context) {
        return PackageInfoReader.collectSignatures(context);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast throws the original throwable without declaring it.
        throw (T) thrown;
    }
}
