package com.velvetec.internal;

import android.content.Context;
import android.graphics.ImageFormat;
import android.text.AndroidCharacter;
import android.view.KeyEvent;

import androidx.annotation.NonNull;

import com.velvetec.core.DependenciesNotFoundException;

import java.lang.reflect.Method;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class IsUpdatingLocationException extends GeorequestXMLOmittedException {
   public IsUpdatingLocationException(DiagnosticEventWorker context) {
      super(context);
   }

   @Override
   protected final Element toElement(Object value) {
      // The value must be a DependenciesNotFoundException. Anything else fails this cast, and the
      // error is rethrown unchecked by the outer catch.
      try {
         DependenciesNotFoundException exception = (DependenciesNotFoundException)value;
         Document document = PreCollectDeviceDataWorker.newDocument();
         try {
            // Filled to match the resolved method's parameter list, Document first and then the
            // exception.
            Object[] args = new Object[2];
            args[1] = exception;
            args[0] = document;
            // The element builder is invoked reflectively; it is resolved when no cached method is available.
            Object cached = ReflectionCache.getCached(-1317164874);
            return (Element)((Method)(cached == null
                  ? ReflectionCache.resolve((char)KeyEvent.normalizeMetaState(0),
                  13602 - ImageFormat.getBitsPerPixel(0), AndroidCharacter.getMirror('0') - 8, -262413612, false,
                  "valueOf", new Class[]{Document.class, DependenciesNotFoundException.class}) : cached))
                  .invoke(null, args);
         } catch (Throwable invocationError) {
            // Reflection wraps the target's failure. Rethrowing the cause surfaces the original
            // exception rather than the wrapper.
            Throwable cause = invocationError.getCause();
            if (cause != null) {
               throw cause;
            }
            throw invocationError;
         }
      } catch (Throwable thrown) {
         // Rethrows checked throwables without declaring them, relying on generic erasure, so
         // callers receive the original exception type.
         throw sneakyThrow(thrown);
      }
   }

   final Object collect(Context context) {
      return DependenciesNotFoundException.fromContext(context);
   }

   @Override
   @NonNull
   protected final String getKey() {
      return "gsf";
   }

   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
