/*
 * Captures a Deferreds object and a FaceStage and passes both to FaceStage.Deferreds.computeR only
 * when invoke runs; each invoke repeats the call and returns its result uncached.
 */
package util.thunk;

import kotlin.jvm.functions.Function0;

class DeferredR implements Function0 {
   private final FaceStage faceStage;
   private final FaceStage.Deferreds deferreds;

   public DeferredR(FaceStage.Deferreds deferreds, FaceStage faceStage) {
      this.deferreds = deferreds;
      this.faceStage = faceStage;
   }

   @Override
   public Object invoke() {
      return FaceStage.Deferreds.computeR(this.deferreds, this.faceStage);
   }
}
