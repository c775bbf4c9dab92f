/*
 * Captures a Mappers object and a FaceStage and hands both to FaceStage.Mappers.computeV only when
 * invoke runs, returning that result each time.
 */
package util.thunk;

import kotlin.jvm.functions.Function0;

class DeferredV implements Function0 {
   private final FaceStage faceStage;
   private final FaceStage.Mappers mappers;

   public DeferredV(FaceStage.Mappers mappers, FaceStage faceStage) {
      this.mappers = mappers;
      this.faceStage = faceStage;
   }

   @Override
   public Object invoke() {
      return FaceStage.Mappers.computeV(this.mappers, this.faceStage);
   }
}
