/*
 * Captures a Mappers object and a FaceStage and hands both to FaceStage.Mappers.computeW only when
 * invoke runs, returning that result each time.
 */
package util.thunk;

import kotlin.jvm.functions.Function0;

class DeferredW implements Function0 {
   private final FaceStage faceStage;
   private final FaceStage.Mappers mappers;

   public DeferredW(FaceStage.Mappers mappers, FaceStage faceStage) {
      this.mappers = mappers;
      this.faceStage = faceStage;
   }

   @Override
   public Object invoke() {
      return FaceStage.Mappers.computeW(this.mappers, this.faceStage);
   }
}
