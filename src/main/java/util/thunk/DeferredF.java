/*
 * Defers FaceStage.evaluate on a stored Function0 until invoke is called, then returns whatever
 * evaluate returns.
 */
package util.thunk;

import kotlin.jvm.functions.Function0;

class DeferredF implements Function0 {
   private final Function0 delegate;

   public DeferredF(Function0 delegate) {
      this.delegate = delegate;
   }

   @Override
   public Object invoke() {
      return FaceStage.evaluate(this.delegate);
   }
}
