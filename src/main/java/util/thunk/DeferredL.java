/*
 * Delays FaceStage.Deferreds.computeL on the stored Deferreds object until invoke; each invoke
 * repeats the call, since nothing here caches it.
 */
package util.thunk;

import kotlin.jvm.functions.Function0;

class DeferredL implements Function0 {
   private final FaceStage.Deferreds deferreds;

   public DeferredL(FaceStage.Deferreds deferreds) {
      this.deferreds = deferreds;
   }

   @Override
   public Object invoke() {
      return FaceStage.Deferreds.computeL(this.deferreds);
   }
}
