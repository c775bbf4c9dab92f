package com.velvetec.internal;

/**
 * Wraps a provider so that its value is computed once and then cached (double-checked locking).
 */
public final class OdinGrpc2<T> implements ValueProvider<T> {
   private static boolean assertionsDisabled = true;
   private volatile ValueProvider<T> provider;
   /**
    * A private sentinel, not null, marks "not yet computed". A provider that returns null is
    * therefore still cached and called only once.
    */
   private volatile Object cached = UNINITIALIZED;
   private static final Object UNINITIALIZED = new Object();

   public static <P extends ValueProvider<T>, T> ValueProvider<T> wrap(P provider) {
      // An already-caching provider is returned as is, so wrapping twice never adds a second lock
      // layer.
      if (provider instanceof OdinGrpc2) {
         return provider;
      } else {
         return new OdinGrpc2<>(provider);
      }
   }

   private OdinGrpc2(ValueProvider<T> provider) {
      if (!assertionsDisabled && provider == null) {
         throw new AssertionError();
      } else {
         this.provider = provider;
      }
   }

   @Override
   public final T get() {
      Object result = this.cached;
      if (result == UNINITIALIZED) {
         synchronized(this) {
            // Re-read under the lock. A thread that waited while another computed the value reuses
            // it instead of calling the provider again.
            result = this.cached;
            if (result == UNINITIALIZED) {
               result = this.provider.get();
               this.cached = result;
            }
         }
      }

      return (T) result;
   }
}
