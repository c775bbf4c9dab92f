/*
 * Captures a Deferreds object and a FaceStage and passes both to FaceStage.Deferreds.computeQ only
 * when invoke runs; each invoke repeats the call and returns its result uncached.
 */
package util.thunk;

import kotlin.jvm.functions.Function0;

class DeferredQ implements Function0 {
   private final FaceStage.Deferreds deferreds;
   private final FaceStage faceStage;

   public DeferredQ(FaceStage.Deferreds deferreds, FaceStage faceStage) {
      this.deferreds = deferreds;
      this.faceStage = faceStage;
   }

   @Override
   public Object invoke() {
      return FaceStage.Deferreds.computeQ(this.deferreds, this.faceStage);
   }
}
