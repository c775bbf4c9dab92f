/*
 * Defers FaceStage.resolve on a stored FaceStage until invoke; each call runs resolve again and
 * returns its result.
 */
package util.thunk;

import kotlin.jvm.functions.Function0;

class DeferredG implements Function0 {
   private final FaceStage faceStage;

   public DeferredG(FaceStage faceStage) {
      this.faceStage = faceStage;
   }

   @Override
   public Object invoke() {
      return FaceStage.resolve(this.faceStage);
   }
}
