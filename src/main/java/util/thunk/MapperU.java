/*
 * Adapts FaceStage.Mappers.mapU to a one-argument Kotlin function; invoke casts its argument to
 * Initializable, so any other non-null type throws ClassCastException.
 */
package util.thunk;

import kotlin.jvm.functions.Function1;
import names.Initializable;

class MapperU implements Function1 {
   private final FaceStage.Mappers mappers;

   public MapperU(FaceStage.Mappers mappers) {
      this.mappers = mappers;
   }

   @Override
   public Object invoke(Object value) {
      return FaceStage.Mappers.mapU(this.mappers, (Initializable) value);
   }
}
