/*
 * Builds an XML element for a user identifier by passing a new DOM document and a `UserIdRecord`
 * to a static method found by reflection. `createUserId` makes the identifier object that
 * `buildElement` expects back as its parameter, and `elementName` gives the superclass an empty
 * name. Errors from the reflective call are unwrapped and rethrown unchecked.
 */
package com.velvetec.internal;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.velvetec.core.UserIdRecord;

import java.lang.reflect.Method;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class PermissionNotGrantedException extends GeorequestXMLOmittedException {
    public PermissionNotGrantedException(DiagnosticEventWorker worker) {
        super(worker);
    }

    @Override
    protected final Element buildElement(Object internalParam) {
        try {
            // The cast throws `ClassCastException` for any parameter that is not a `UserIdRecord`,
            // such as anything other than what `createUserId` returns.
            UserIdRecord userId = (UserIdRecord) internalParam;
            Document document = PreCollectDeviceDataWorker.newDocument();
            try {
                Object[] objArr = {document, userId};
                // The method is looked up in the cache first and only resolved when that lookup
                // returns null.
                Object obj = ReflectionCache.get(-2020136985);
                if (obj == null) {
                    obj = ReflectionCache.resolve((char) Drawable.resolveOpacity(0, 0), 13603 - (KeyEvent.getMaxKeyCode() >> 16), 39 - MotionEvent.axisFromString(""), -961450619, false, "valueOf", new Class[]{Document.class, UserIdRecord.class});
                }
                return (Element) ((Method) obj).invoke(null, objArr);
            } catch (Throwable th) {
                // `Method.invoke` wraps the target's exception, so the cause is rethrown to show
                // callers the real error; a throwable without a cause is rethrown as it is.
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw th;
            }
        } catch (Throwable thrown) {
            // Lets checked throwables escape a method that declares none, so callers see them
            // unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    @NonNull
    protected final String elementName() {
        return "";
    }

    @Override
    final Object createUserId(Context context) {
        return UserIdRecord.create();
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
